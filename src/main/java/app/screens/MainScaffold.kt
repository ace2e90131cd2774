/*
 * Frames the navigator's current screen, using a Scaffold only when at least one slot is supplied.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator

/**
 * The root frame of the app's screens: the navigator's current screen, with optional bars and a
 * floating button around it. Without any of them the screen takes the whole window and lays out its
 * own insets.
 */
object MainScaffold {
    @Composable
    fun Content(
        navigator: Navigator,
        topBar: (@Composable () -> Unit)?,
        bottomBar: (@Composable () -> Unit)?,
        floatingActionButton: (@Composable () -> Unit)?,
    ) {
        // With no slots there is nothing to pad for, so the screen is drawn directly and does its
        // own inset handling. The return keeps the Scaffold branch out of this composition.
        if (topBar == null && bottomBar == null && floatingActionButton == null) {
            Box(Modifier.fillMaxSize()) { CurrentScreen() }
            return
        }
        // Each slot lambda draws nothing when its part is null, so a single bar alone still works.
        // The Scaffold padding keeps the screen clear of the bars, and the transparent container
        // lets the screen's own background show.
        Scaffold(
            topBar = { topBar?.invoke() },
            bottomBar = { bottomBar?.invoke() },
            floatingActionButton = { floatingActionButton?.invoke() },
            containerColor = Color.Transparent,
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) { CurrentScreen() }
        }
    }
}
