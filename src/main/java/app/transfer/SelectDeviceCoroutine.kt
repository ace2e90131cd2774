/*
 * While the state holds no connected device, scrolls a non-null pager to the SELECT_DEVICE
 * transfer step.
 */
package app.transfer

import app.paging.FilteredPagerState
import app.discovery.ConnectedDevice
import androidx.compose.runtime.State
import app.paging.TransferStep

suspend fun selectDeviceCoroutine(role: FilteredPagerState?, stateState: State<ConnectedDevice?>) {
    if (stateState.value == null) {
        role?.scrollToItem(TransferStep.SELECT_DEVICE)
    }
}
