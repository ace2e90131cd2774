package app.transfer

import androidx.compose.runtime.State
import app.discovery.ConnectedDevice
import app.navigation.ScreenController
import app.paging.TransferStep

class SelectDeviceAction(
    private val navigator: ScreenController?,
    private val connectionState: State<ConnectedDevice?>
) {
    suspend operator fun invoke() {

        // Navigation to device selection happens only when no device is connected; otherwise
        // nothing happens, and a null navigator skips it too.
        if (connectionState.value == null) {

            navigator?.navigateTo(
                targetScreen = TransferStep.SELECT_DEVICE
            )
        }
    }
}
