/*
 * Moves the pager to the configure-on-other-device step, then sends a PIN to the endpoint held in
 * endpointState, but only when its host address matches the connection manager's currently
 * connected endpoint. The send runs as a SendPinJob launched in the connection manager's own
 * scope, so invoke returns without waiting for it, and isSendingPin is raised before the launch.
 */
package app.transfer

import androidx.compose.runtime.State
import app.billing.ConnectionViewModel
import app.discovery.ConnectedDevice
import app.discovery.SendPinJob
import app.paging.FilteredPagerState
import app.paging.TransferStep
import app.transfer.data.DeviceConnectionProviderImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConnectEndpointAction(
    private val pagerState: FilteredPagerState?,
    private val connectionSM: ConnectionViewModel,
    private val endpointState: State<ConnectedDevice?>,
) {
    suspend operator fun invoke() {
        pagerState?.scrollToItem(
            page = TransferStep.CONFIGURE_ON_OTHER_DEVICE
        )
        // With no endpoint the pager has still moved, but nothing is sent.
        val endpoint = endpointState.value ?: return
        val endpointId = endpoint.address.hostAddress ?: ""

        val provider =
            connectionSM.sendPinConfirmationUseCase.connectionRepository as DeviceConnectionProviderImpl
        val connectionManager = provider.connectionManager
        // Only the currently connected endpoint may receive the PIN
        val activeAddress = connectionManager.connectedEndpoint.value?.let { it.address.hostAddress ?: "" }
        // When nothing is connected, activeAddress is null and never equals endpointId, so this
        // branch is taken.
        if (activeAddress != endpointId) {
            ce.c.a.h("No active connection for endpoint: $endpointId")
        } else {
            connectionManager.isSendingPin.update { true }
            connectionManager.scope.launch {
                SendPinJob(connectionManager = connectionManager)(endpointId)
            }
        }
    }
}
