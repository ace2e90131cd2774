package app.transfer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.billing.TransferViewModel
import app.model.TransferProgress
import cafe.adriel.voyager.navigator.LocalNavigator
import app.paging.TransferStep
import app.ui.theme.AppColors
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import cafe.adriel.voyager.koin.getScreenModel
import kotlinx.coroutines.delay

class TransferProgressStep : ComposableScreen() {
    fun isCacheable(): Boolean = true
    override val showBackButton: Boolean get() = true

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        val context = LocalContext.current
        val pagerState = LocalStepPagerState.current

        val connectionViewModel: TransferViewModel = getScreenModel()
        val progressObserver = connectionViewModel.transferProgressObserver

        val transferProgress = progressObserver.getTransferProgressFlow().collectAsState().value
        val currentItem = progressObserver.getCurrentItemFlow().collectAsState().value
        val currentSpeed = progressObserver.getTransferSpeedFlow().collectAsState().value
        val transferState = connectionViewModel.observeConnectionStateUseCase().collectAsState().value

        // 1. UI RENDERING
        ScreenContent(transferProgress = transferProgress)


        // Any change in progress snaps the pager back to the Progress step, until the transfer is
        // complete: TransferScreen then moves on to the completion page. A null pager state skips this.
        LaunchedEffect(transferProgress.progress) {
            if (!progressObserver.progressState.value.complete) pagerState?.scrollToItem(TransferStep.Progress)
        }
        // A new current item does the same.
        LaunchedEffect(currentItem) {
            if (!progressObserver.progressState.value.complete) pagerState?.scrollToItem(TransferStep.Progress)
        }

        // This reruns whenever either the connection state or the speed changes, and passes both
        // every time.
        LaunchedEffect(transferState, currentSpeed) {
            connectionViewModel.handleTransferState(currentSpeed, transferState)
        }

        // Back leaves the wizard; the transfer goes on in the background.
        BackHandler {
            navigator?.pop()
        }
    }

    @Composable
    fun ScreenContent(transferProgress: TransferProgress) {
        // The start time is remembered per composition, so leaving and re-entering this content
        // restarts the estimate.
        val transferStartTime = remember { System.currentTimeMillis() }
        val startProgress = remember { transferProgress.progress }
        val currentTime = remember { mutableStateOf(System.currentTimeMillis()) }

        // A one-second tick moves elapsedMs forward even when progress doesn't change, so the
        // estimate keeps counting down. The loop ends when the composable leaves.
        LaunchedEffect(Unit) {
            while (true) {
                delay(1000)
                currentTime.value = System.currentTimeMillis()
            }
        }

        val p = transferProgress.progress
        val elapsedMs = currentTime.value - transferStartTime
        val gained = p - startProgress
        // An estimate is shown only once progress has grown by more than 0.1% since composition, at
        // least 3 s have passed and the transfer is not finished; otherwise the text is null. This
        // keeps the division below from using a tiny or zero gain.
        val estimatedRemainingText = if (gained > 0.001f && elapsedMs > 3000 && p < 1f) {
            // Linear extrapolation from the average rate since composition. For example, p = 0.25
            // from 0 after 60000 ms gives 0.75 * 60000 / 0.25 = 180000 ms, shown as "3m 0s".
            val remainingMs = ((1f - p) * elapsedMs / gained).toLong()
            // The value is clamped at zero, and integer division drops partial seconds.
            val remainingSeconds = remainingMs.coerceAtLeast(0) / 1000
            val hours = remainingSeconds / 3600
            val minutes = (remainingSeconds % 3600) / 60
            val seconds = remainingSeconds % 60
            when {
                hours > 0 -> "${hours}h ${minutes}m ${seconds}s"
                minutes > 0 -> "${minutes}m ${seconds}s"
                else -> "${seconds}s"
            }
        } else null

        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = AppColors.Background),

            content = {
                TransferProgressContentContainer(
                    TransferProgressVariant.Elevated,
                    transferProgress,
                    estimatedRemainingText,
                )
            }

        )
    }

    @Composable
    override fun BottomBarContent() {
        // nothing
    }
}
