/*
 * Sends the step pager to device selection only when no device is connected; with a device
 * present, or no pager, it does nothing.
 */
package app.transfer

import app.paging.FilteredPagerState
import androidx.compose.runtime.State
import app.discovery.ConnectedDevice
import app.paging.TransferStep

class SelectDeviceAction(
    private val navigator: FilteredPagerState?,
    private val connectionState: State<ConnectedDevice?>
) {
    suspend operator fun invoke() {

        if (connectionState.value == null) {

            navigator?.navigateTo(
                targetScreen = TransferStep.SELECT_DEVICE
            )
        }
    }
}
