/*
 * Ties a callback to a screen's final disposal through the screen lifecycle store, with one
 * registration per screen.
 */
package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import cafe.adriel.voyager.core.lifecycle.ScreenDisposable
import cafe.adriel.voyager.core.lifecycle.ScreenLifecycleStore
import cafe.adriel.voyager.core.screen.Screen

/**
 * Runs [onDispose] once, when the navigator disposes [screen] (it leaves the stack for good), not
 * when it merely leaves composition under another screen.
 */
@Composable
fun ScreenDisposer(screen: Screen, onDispose: () -> Unit) {
    // rememberUpdatedState lets the object registered once per screen call the newest onDispose
    // passed in, not the one from the first composition.
    val current = rememberUpdatedState(onDispose)
    remember(screen) {
        ScreenLifecycleStore.get(screen) {
            object : ScreenDisposable {
                override fun onDispose(screen: Screen) = current.value()
            }
        }
    }
}
