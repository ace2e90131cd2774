/*
 * Shows one pager step of a transfer as a card of configuration content, and moves the pager on
 * from state collected from TransferViewModel. A negative progress value jumps to the FAILED step,
 * and a non-null connected device jumps to CHOOSE_TRANSFER_TYPE after 800 ms. Both jumps do
 * nothing when no pager state is provided.
 */
package app.transfer

import app.billing.TransferViewModel
import app.ui.theme.AppColors
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.paging.FilteredPagerState
import app.transfer4.LocalStepPagerState
import app.transfer4.ComposableScreen
import app.discovery.ConnectedDevice
import cafe.adriel.voyager.koin.getScreenModel
import app.paging.TransferStep

/**
 * Transfer step shown while the other device is being configured.
 */
class ConfigOnOtherDeviceStep : ComposableScreen() {

    override val hasTopBar: Boolean get() = true
    override val hasBottomBar: Boolean get() = true

    @Composable
    override fun BottomBarContent() {
        // No bottom bar content
    }

    @Composable
    fun ScreenContent() {
        val context = LocalContext.current
        val isInPreviewMode = LocalInspectionMode.current

        ElevatedCard(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.surface
            )
        ) {
            // The card's ColumnScope is passed as the receiver of the lambda that
            // ConfigStepContent returns.
            ConfigStepContent(isInPreviewMode, context, 0).invoke(this)
        }
    }

    @Composable
    override fun Content() {
        // This value can be null, so every scroll below uses a safe call and is skipped without a
        // pager.
        val pagerState = LocalStepPagerState.current

        val vm = getScreenModel<TransferViewModel>()

        val connectedDevice by vm.connectedDevice.collectAsState()
        val transferProgress by vm.progressState.collectAsState()
        ScreenContent()

        // A transfer that reports a negative share has failed.
        LaunchedEffect(transferProgress) {
            // For example, a progress of -1f jumps to FAILED, while 0f stays on this step.
            if (transferProgress.progress < 0f) {
                pagerState?.scrollToItem(TransferStep.FAILED)
            }
        }

        // With the peer still paired, the choice of the transfer comes next after a short pause.
        LaunchedEffect(connectedDevice) {
            if (connectedDevice != null) {
                // A change of connectedDevice during this pause cancels the coroutine before it
                // scrolls, and so does leaving the composition.
                kotlinx.coroutines.delay(800)
                pagerState?.scrollToItem(TransferStep.CHOOSE_TRANSFER_TYPE)
            }
        }
    }
}
