/*
 * Launches a coroutine that scrolls the pager to the device-selection step only when no device is
 * connected. A connected device or a null pager state leaves the page unchanged.
 */
package app.transfer

import androidx.compose.runtime.State
import app.discovery.ConnectedDevice
import app.paging.FilteredPagerState
import app.paging.TransferStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.selectDeviceJob(
    handlerState: FilteredPagerState?,
    connectedDeviceState: State<ConnectedDevice?>
) {
    launch {
        if (connectedDeviceState.value == null) {
            handlerState?.scrollToItem(TransferStep.SELECT_DEVICE)
        }
    }
}
