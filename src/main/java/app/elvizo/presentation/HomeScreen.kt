/*
 * Lays out the home screen: a top bar with the app's name and two icon actions, a card whose
 * content starts a transfer, and a button to the transfer history. All navigation goes through the
 * navigator read with currentOrThrow, so the screen must be shown inside a Navigator. The bar's
 * actions and the history button are ActionRunner2 objects built from the navigator and a number,
 * while the card's action pushes TransferScreen directly; each is remembered against the
 * navigator. The member TopBar only arranges the bar and calls back, holding no state.
 */
package app.elvizo.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.elvizo.R
import app.transfer.ActionRunner2
import app.transfer4.TransferScreen
import app.onboarding.ContentLambda
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import app.ui.components.TopBar
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

/**
 * The main screen: a transfer starts here, and its bar leads to the configuration menu and to the
 * settings.
 */
class HomeScreen : Screen {
    override val key: String
        get() = super.key

    @Composable
    override fun Content() {
        // currentOrThrow throws when no Navigator encloses the screen, where the other screens
        // here read the nullable current instead.
        val navigator = LocalNavigator.currentOrThrow
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            topBar = {
                // Both listeners are remembered against the navigator, so they are rebuilt only
                // when a different navigator is passed in.
                val configuration = remember(navigator) { ActionRunner2(navigator, 10) }
                val settings = remember(navigator) { ActionRunner2(navigator, 11) }
                TopBar({ configuration.invoke() }, { settings.invoke() })
            },
        ) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The home card: its button starts a transfer.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer),
                ) {
                    // Remembered so ContentLambda gets the same lambda on each recomposition while
                    // the navigator is unchanged; every tap pushes a fresh TransferScreen above
                    // home.
                    val start = remember(navigator) { { navigator.push(TransferScreen()) } }
                    // The value ContentLambda returns is called at once with the Card's
                    // ColumnScope as receiver, so what it builds is laid out inside the card.
                    ContentLambda(start, 1)(this)
                }
                Spacer(Modifier.height(12.dp))
                // Remembered like the bar's actions, so the click below reaches the same object
                // until the navigator changes.
                val openHistory = remember(navigator) { ActionRunner2(navigator, 15) }
                OutlinedButton(onClick = { openHistory.invoke() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.home_history), color = AppColors.textPrimary)
                }
            }
        }
    }

    /** The app's name, with the configuration menu and the settings at its end. */
    @Composable
    fun TopBar(onConfiguration: () -> Unit, onSettings: () -> Unit) {
        // The named arguments title, actions, showBack and onBackClick match none of this member's
        // parameters, so the call resolves to the imported TopBar component instead of recursing
        // into this function.
        TopBar(
            title = stringResource(R.string.app_name),
            actions = {
                Row {
                    IconButton(onClick = onConfiguration) {
                        Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.home_configuration))
                    }
                    IconButton(onClick = onSettings) {
                        Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.home_settings))
                    }
                }
            },
            showBack = false,
            onBackClick = {},
        )
    }
}
