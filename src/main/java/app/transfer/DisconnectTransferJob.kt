/*
 * Ends the link to the paired device by one of two paths. With a device connected, it cancels and
 * clears that device. Otherwise it moves the pager back to device selection and disconnects the
 * transfer manager, unless a transfer is still running.
 */
package app.transfer

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.billing.TransferViewModel
import app.discovery.ConnectedDevice
import app.paging.FilteredPagerState
import app.paging.TransferStep
import app.log.AdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Disconnect Transfer Job
 */
class DisconnectTransferJob(
    private val deviceSelector: FilteredPagerState?,
    private val viewModel: TransferViewModel,
    private val connectionState: State<ConnectedDevice?>
) {

    suspend fun disconnect() {

        if (connectionState.value != null) {
            // already have a connected device, cancel transfer and disconnect
            viewModel.cancel()

            val scope = viewModel.viewModelScope
            // Clearing runs on the IO dispatcher in the view model's scope, so disconnect()
            // returns before the device is cleared.
            scope.launch(Dispatchers.IO) {
                viewModel.clearConnectedDevice()
            }
            return
        }

        deviceSelector?.scrollToItem(TransferStep.SELECT_DEVICE)


        val isTransferring = viewModel.transferProgressObserver.isTransferInProgress().value
        if (isTransferring) {
            AdLog.h("Transfer in progress, wait for it to complete before disconnecting")
            return
        }

        viewModel.transferManager.disconnect()
    }

}
