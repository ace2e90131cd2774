/*
 * Scrolls the pager back to the device-selection step when no device is connected. It does nothing
 * if a device is connected or the pager is null.
 */
package app.transfer

import androidx.compose.runtime.State
import app.paging.FilteredPagerState
import app.paging.TransferStep
import app.discovery.ConnectedDevice

suspend fun deviceSelectCoroutine(device: FilteredPagerState?, connectionState: State<ConnectedDevice?>) {
    if (connectionState.value == null) device?.scrollToItem(TransferStep.SELECT_DEVICE)
}
