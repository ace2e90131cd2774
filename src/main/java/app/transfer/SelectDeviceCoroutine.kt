package app.transfer

import androidx.compose.runtime.State
import app.paging.ScreenController
import app.paging.TransferStep

/**
 * Goes back to device selection only while no device is connected; a null controller makes this a
 * no-op.
 */
suspend fun selectDeviceCoroutine(role: ScreenController?, stateState: State<ConnectedDevice?>) {
    if (stateState.value == null) {
        role?.scrollToItem(TransferStep.SELECT_DEVICE)
    }
}
