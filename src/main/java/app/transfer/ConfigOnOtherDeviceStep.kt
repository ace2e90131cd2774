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
        // Read once and passed down, so the content can tell a preview render from a real one.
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
            ConfigStepContent(
                isInPreviewMode = isInPreviewMode,
                context = context
            )
        }
    }

    @Composable
    override fun Content() {
        // Get the pager state from CompositionLocal
        val pagerState = LocalStepPagerState.current as FilteredPagerState

        // Screen model resolved through Koin
        val vm = getScreenModel<TransferViewModel>()

        // Both flows are collected here so that each change recomposes this screen and restarts
        // the matching LaunchedEffect below.
        val connectionState by vm.observeConnectionStateUseCase.invoke().collectAsState()
        val transferProgress by vm.transferProgressObserver.invoke().collectAsState()
        ScreenContent()

        // ===== BACK BUTTON HANDLERS =====
        androidx.activity.compose.BackHandler(enabled = false) {
            vm.handleBackFromConfig(
                onShowDialog = { vm.showCancelDialogForFlow(TransferFlowType.PAIRING) },
                onNavigate = { activity ->
                    // Resume transfer by navigating forward
                    activity.startActivity(Intent(activity, app.mainactivity.TransferActivity::class.java))
                    activity.finish()
                },
                onClose = { activity -> activity.finish() }
            )
        }


        // Navigate ahead when the transfer progress reports a negative value.
        LaunchedEffect(transferProgress) {
            // Copied to a local so the null check smart-casts; a delegated property cannot be
            // smart-cast.
            val progress = transferProgress
            // Only a negative progress value triggers the jump; null, zero and positive values
            // leave the page unchanged.
            if (progress != null && progress.progress < 0f) {
                // Jumps by page index, so this depends on the order of pages in the
                // FilteredPagerState.
                pagerState.goToPage(5)
            }
        }

        // Navigate to next page when device connects
        LaunchedEffect(connectionState) {
            // A safe cast: any state that is not a ConnectedDevice, null included, becomes null
            // and nothing happens.
            val device = connectionState as? ConnectedDevice
            if (device != null) {
                // Waits 800 ms before the disk space check and page change; if connectionState
                // changes during the wait, the effect is cancelled and restarted, so only a state
                // that stays connected navigates.
                kotlinx.coroutines.delay(800)
                checkDiskSpaceAndNavigate(device, vm, pagerState)
            }
        }
    }
}
