/*
 * Launches a coroutine that, once initial loading has finished, moves the transfer pager to the
 * step that fits the current state. With a method selected and no claimed transfer it jumps to a
 * fixed page. Otherwise it returns to the transfer-type step when no connected device remains.
 * Whenever a method is selected, the shared cancel flag is cleared.
 */
package app.transfer

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import app.billing.ConnectionViewModel
import app.billing.TransferViewModel
import app.discovery.ConnectedDevice
import app.paging.FilteredPagerState
import app.paging.TransferStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.autoScrollToPageJob(
    model: TransferViewModel,
    uiManager: ConnectionViewModel,
    handlerState: FilteredPagerState?,
    finishedLoadingState: State<Boolean>,
    methodSelectedState: State<Boolean>,
    connectedDeviceState: State<ConnectedDevice?>
) {
    // These delegated reads happen inside the coroutine, so each one sees the state's value when
    // the coroutine runs, not when the job was created.
    val methodSelected by methodSelectedState
    val isFinishedLoadingInitialData by finishedLoadingState
    val cancelRequest = model.cancelRequestState
    launch {
        if (isFinishedLoadingInitialData) {
            if (methodSelected && !model.hasClaimedTransfer()) {
                if (!uiManager.addFileController.isAllPermitted) {
                    uiManager.fetchInitialData()
                }
                cancelRequest.value = false
                handlerState?.scrollToPage(
                    if (handlerState.includeHidden) 13 else 10
                )
            } else {
                val connectedDevice by connectedDeviceState
                val deviceValue = connectedDevice
                // A missing device and a disconnected one are handled the same way.
                if (deviceValue == null || deviceValue.isDisconnected) {
                    if (methodSelected) {
                        cancelRequest.value = false
                    }
                    handlerState?.scrollToItem(TransferStep.CHOOSE_TRANSFER_TYPE)
                } else {
                    if (methodSelected) {
                        cancelRequest.value = false
                    }
                }
            }
        }
    }
}
