/*
 * Shows the failed step of a transfer: a card with a failure message, plus a bottom bar with a
 * retry button, a cancel button and a banner ad. Both the bottom bar and the screen body get the
 * same TransferViewModel through getScreenModel. Retry pauses the view model and scrolls the step
 * pager back to the Progress step. Cancel, and the system back gesture, cancel the view model and
 * pop the navigator. The bar layout is a stateless composable that both the live bar and its
 * preview feed.
 */
package app.transfer

import ads2.BannerAdCompose
import app.ui.components.Default
import app.ui.theme.AppColors

import app.billing.TransferViewModel
import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.ui.components.Button
import app.ui.components.ButtonStyle
import app.ui.components.UiState2
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import kotlinx.coroutines.launch
import app.paging.TransferStep
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height

class TransferFailedStep : ComposableScreen() {

    fun isFullScreen() = true

    fun isDismissible(): Boolean = false

    /**
     * Returns true, so this screen asks for the bottom bar that BottomBarContent fills.
     */
    override val hasBottomBar: Boolean get() = true

    @Composable
    override fun BottomBarContent() {
        val coroutineScope = rememberCoroutineScope()
        val navigator = LocalNavigator.current
        val pagerState = LocalStepPagerState.current
        val viewModel = getScreenModel<TransferViewModel>()
        // Read through a delegated val with no setter in reach, so the retry button here is always
        // given Default and never shows another state.
        val uiState by remember { mutableStateOf<UiState2>(Default) }

        // The remember keys keep one lambda instance across recompositions, and rebuild it only
        // when the view model, scope or pager changes.
        val pauseTransfer = remember(viewModel, coroutineScope, pagerState) {
            {
                viewModel.pause()
                // scrollToItem suspends, so it runs in a launched coroutine. The pause call before
                // it has already returned by then.
                coroutineScope.launch {
                    // If no pager state is provided, the pager does not scroll, but the pause
                    // still happens.
                    pagerState?.scrollToItem(TransferStep.Progress)
                }
                // Ending with Unit makes the lambda's type () -> Unit, as FailedStepBottomBar
                // expects, rather than the type of the launch call.
                Unit
            }
        }
        val terminateTransfer = remember(viewModel, navigator) {
            {
                viewModel.cancel()
                // When no navigator is present, the transfer is still cancelled and nothing is
                // popped.
                navigator?.pop()
                Unit
            }
        }
        FailedStepBottomBar(uiState, pauseTransfer, terminateTransfer)
    }

    @Composable
    fun BottomBarPreview() {
        val uiState = Default
        val pauseTransfer = remember {
            {

            }
        }
        val terminateTransfer = remember {
            {

            }
        }
        FailedStepBottomBar(uiState, pauseTransfer, terminateTransfer)
    }

    /**
     * Stateless: it takes state and callbacks from its caller, so the live bar and the preview
     * share one layout.
     */
    @Composable
    fun FailedStepBottomBar(
        uiState: UiState2,
        pauseTransfer: () -> Unit,
        terminateTransfer: () -> Unit,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only this inner column gets the 20dp side padding and 12dp top padding. The ad below
            // it spans the full width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Button(
                    text = stringResource(R.string.try_again),
                    modifier = Modifier.fillMaxWidth(),
                    state = uiState,
                    style = ButtonStyle.style(
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.Primary,
                            contentColor = AppColors.surface
                        )
                    ),
                    onClick = pauseTransfer
                )
                OutlinedButton(
                    onClick = terminateTransfer,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = AppColors.Primary
                    ),
                    border = BorderStroke(1.5.dp, AppColors.Primary),
                    content = { Text(text = stringResource(R.string.cancel)) }
                )
            }
            // Sits outside the padded column, so it spans the full width without the 20dp inset
            // the buttons get.
            BannerAdCompose(
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    @Composable
    fun TransferFailedContent() {

        val color = AppColors.OnSurface
        // The divider is the text color at 12% opacity, so it stays faint against the card
        // surface.
        val dividerColor = color.copy(alpha = 0.12f)

        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.surface
            )
        ) {
            // spacedBy(8.dp) also puts 8dp between the spacers. The divider is followed by 8dp
            // plus three 16dp spacers with two 8dp gaps, which adds up to 72dp of empty space.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 16.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.transfer_unsuccessfully),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = color,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(Modifier.height(32.dp))
                HorizontalDivider(
                    color = dividerColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp)
                )
                Spacer(Modifier.height(16.dp))
                Spacer(Modifier.height(16.dp))
                Spacer(Modifier.height(16.dp))
            }
        }

    }

    /**
     * Renders the failure card alone, with no view model or navigation involved.
     */
    @Composable
    fun ContentPreview() = TransferFailedContent()

    /**
     * Reads the same TransferViewModel as the bottom bar, so back, pause and cancel all act on one
     * transfer state.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.current
        val viewModel = getScreenModel<TransferViewModel>()

        // Keyed on Unit, so the effect runs once when Content enters composition. The as? cast
        // gives null for a non-Activity context, and then the window flag is left untouched.
        LaunchedEffect(Unit) {
            // The transfer is over, so the screen no longer has to stay on
            (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Handles back the same way as the Cancel button: it ends the transfer and leaves the
        // screen, and does not return to an earlier step.
        BackHandler {
            viewModel.cancel()
            navigator?.pop()
        }
        TransferFailedContent()

    }
}
