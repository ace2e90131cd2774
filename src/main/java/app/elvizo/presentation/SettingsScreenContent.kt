/*
 * Lays out the settings body inside the Scaffold's padding as one scrolling column. In order it
 * holds the backup card, a container of navigation rows, the feature-request card, a second
 * container filled by SettingsOptionsLambda, a spacer and the bottom bar. The premium State
 * decides whether the rewards row exists. Both row lambdas are remembered, so they are rebuilt
 * only when their inputs change. The cards and the bottom bar are composables on the supplied
 * SettingsScreen.
 */
package app.elvizo.presentation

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.getValue
import app.transfer.ActionRunner2
import app.ui.components.SettingsOptionContainer
import cafe.adriel.voyager.navigator.Navigator
import app.elvizo.R

class SettingsScreenContent(
    val scrollState: ScrollState,
    val navigator: Navigator,
    val state: State<Boolean>,
    val settingsScreen: SettingsScreen,
    val onRequest: () -> Unit,
    val onClick: () -> Unit,
    val isEnabled: Boolean,
    val onSelect: (Boolean) -> Unit,
    val isVisible: Boolean
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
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
            settingsScreen.BackupMessagesCard()

            Spacer(Modifier.size(16.dp))

            // The delegated read of state.value happens during composition, so a change recomposes
            // this column and changes the remember key below.
            val isPremium by state
            SettingsOptionContainer(
                modifier = null,
                content =
                    remember(navigator, isPremium) {
                        // Remembered on navigator and the premium flag, so the rows are rebuilt
                        // only when either of those changes.
                        { container ->
                            container.addComposableRow(R.string.manage_plan_title, R.drawable.ic_menu_plan, clickAction = { ActionRunner2(navigator, 19).invoke() })
                            container.addComposableRow(R.string.transfer_history_title, R.drawable.ic_menu_history, clickAction = { ActionRunner2(navigator, 20).invoke() })
                            // The rewards entry appears only while the user is not premium.
                            if (!isPremium) {
                                container.addComposableRow(R.string.rewards_title_entry, R.drawable.ic_menu_rewards, clickAction = { ActionRunner2(navigator, 21).invoke() })
                            }
                        }
                    },
            )

            Spacer(Modifier.size(16.dp))

            // onRequest is handed to the card unchanged; this class never calls it itself.
            settingsScreen.RequestFeatureCard(
                onRequest,
            )

            Spacer(Modifier.size(16.dp))

            // The arguments are positional: isVisible becomes enabled, which indents the status
            // row, and isEnabled becomes isPremium, which checks the vibrate switch. For example,
            // isVisible true and isEnabled false give an indented status row and an unchecked
            // switch.
            val settingsContent =
                remember(onClick, isEnabled, onSelect, isVisible, navigator) {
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
                // canScrollForward and canScrollBackward come from the scroll state, so this
                // choice reflects the scroll extent measured in the last layout.
                Spacer(Modifier.weight(1f))
            } else {
                Spacer(Modifier.size(48.dp))
            }

            // The bottom bar is placed last, so it sits below either the filling spacer or the 48
            // dp gap.
            settingsScreen.BottomBar()
        }
    }
}
