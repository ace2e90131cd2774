package app.elvizo.presentation

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.ContextAction
import app.transfer3.CallbackLambda
import navigation.Navigator
import options.SettingsOptionContainer

/**
 * Each constructor value is captured once, so a changed value takes effect only when a new
 * instance is passed as the screen content.
 */
class SettingsScreenContent(
    val scrollState: ScrollState,
    val navigator: Navigator,
    val state: State<*>,
    val settingsScreen: SettingsScreen,
    val context: Context,
    val onClick: () -> Unit,
    val isEnabled: Boolean,
    val onSelect: (Boolean) -> Unit,
    val isVisible: Boolean
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The column fills the Scaffold's inner padding, then scrolls; the spacer below depends on
        // this scroll state.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SettingsOptionContainer(
                modifier = null,
                content =
                    remember(navigator, state) {
                        // Remembered on navigator and state, so the callback is rebuilt only when
                        // either of those changes.
                        CallbackLambda(
                            12,
                            navigator,
                            state,
                        )
                    },
            )

            org.koin.androidx.fragment.dsl.a_2.e(
                16f,
                Modifier,
                currentComposer,
                6,
            )

            val feature =
                remember(context) {
                    // Keyed on context alone, so the same feature object is reused across
                    // recompositions until the context changes.
                    ContextAction(
                        context,
                        12,
                    )
                }
            settingsScreen.RequestFeatureCard(
                feature,
            )

            org.koin.androidx.fragment.dsl.a_2.e(
                16f,
                Modifier,
                currentComposer,
                6,
            )

            // Every captured value is a key here; dropping one would leave the options reading a
            // stale value.
            val settingsContent =
                remember(onClick, isEnabled, onSelect, isVisible, navigator) {
                    // Arguments are passed by position: isVisible lands in enabled, isEnabled in
                    // isPremium, and navigator in settings.
                    SettingsOptionsLambda(
                        isVisible,
                        onClick,
                        isEnabled,
                        onSelect,
                        navigator,
                    )
                }
            SettingsOptionContainer(
                modifier = null,
                content =
                    settingsContent,
            )

            // Fill the remaining height when nothing scrolls, otherwise leave a fixed gap
            if (!scrollState.canScrollForward && !scrollState.canScrollBackward) {
                // Weight works only because this spacer sits directly inside a Column, and pushes
                // the bottom bar to the end of the screen.
                Spacer(Modifier.weight(1f))
            } else {
                // Once content scrolls, weight has no free height to share, so a fixed gap is
                // used.
                Spacer(Modifier.size(48.dp))
            }

            settingsScreen.BottomBar()
        }
    }
}
