/*
 * Runs the PIN step of a device-to-device transfer. It reads the connected device and a
 * PIN-confirmed flag from a Koin-provided view model. It then shows either an empty four-digit
 * field to type into or the device's PIN. The pager moves on to the configure step when the typed
 * PIN is accepted or the peer confirms, and pressing back disconnects and returns one page.
 */
package app.transfer

import app.billing.ConnectionViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.koin.koinScreenModel
import kotlin.text.take
import app.transfer4.LocalStepPagerState
import app.transfer4.ComposableScreen
import app.billing.TransferViewModel
import app.transfer.ConfigStepContent
import app.ui.theme.AppColors
import verification.DigitsState
import androidx.compose.runtime.remember
import app.paging.TransferStep
import kotlinx.coroutines.launch

internal class ConfirmPinStep : ComposableScreen() {
    @Composable
    override fun Content() {
        val pagerState = LocalStepPagerState.current
        val appComponents: ConnectionViewModel = koinScreenModel()
        val coroutineScope = rememberCoroutineScope()

        val connectedDevice = appComponents.connectedDevice.collectAsState()
        val connectedDeviceState by connectedDevice
        val pinConfirmed by appComponents.pinConfirmed.collectAsState()

        // Only the first four characters are used, to match the four-digit field. For example, a
        // PIN of "123456" becomes "1234", and no device or no PIN gives "".
        val digit = connectedDeviceState?.pin?.take(4) ?: ""

        // The side that opened the connection made the PIN and shows it; the other side types it.
        val connected = connectedDeviceState?.incoming != false
        // The first argument is true only when incoming is exactly false; a null device counts as
        // connected and shows the PIN. On success the PIN is reported to the view model before the
        // pager jumps ahead.
        SelectNearbyDeviceStepContent(!connected, digit) {
            appComponents.onPinEntered(connectedDeviceState)
            coroutineScope.launch { pagerState?.scrollToItem(TransferStep.CONFIGURE_ON_OTHER_DEVICE) }
        }

        // Without a peer the step goes back to the device choice.
        LaunchedEffect(connectedDeviceState) {
            // The State object is passed rather than its value, so the callee can read later
            // device values after this launch.
            deviceSelectCoroutine(pagerState, connectedDevice)
        }

        // The peer confirmed the PIN shown here: both sides go on.
        LaunchedEffect(pinConfirmed) {
            // This restarts on every change of the flag but only moves the pager when the flag is
            // true.
            if (pinConfirmed) pagerState?.scrollToItem(TransferStep.CONFIGURE_ON_OTHER_DEVICE)
        }
        BackHandler {
            // Disconnecting happens before the page change, which runs in the remembered scope
            // because a back callback cannot suspend.
            appComponents.disconnect()
            coroutineScope.launch { pagerState?.scrollToPreviousPage() }
        }
    }

    @Composable
    fun SelectNearbyDeviceStepContent(
        dev: Boolean,
        pin: String,
        onSuccess: () -> Unit
    ) {
        // When the mode or PIN changes, this group is rebuilt, so the field state below starts
        // fresh instead of keeping old digits.
        key(dev, pin) {
            val context = LocalContext.current
            val key = LocalSoftwareKeyboardController.current
            // The typing side starts with an empty field. The showing side is prefilled with the
            // PIN, limited to four digits.
            val textFieldState = remember(pin + dev) { DigitsState(if (dev) "" else pin, 4) }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ElevatedCard(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
                        .padding(horizontal = 12.dp),
                    colors = CardDefaults.elevatedCardColors(containerColor = AppColors.cardBackground),
                    content = {
                        ConfigStepContent(dev, textFieldState, 1).invoke(this)
                    })
                Spacer(Modifier.size(100.dp))
            }
            // Each new code cancels the previous check and starts a new one, so only the latest
            // input is checked.
            LaunchedEffect(textFieldState.code) {
                pinCheckCoroutine(
                    textFieldState,
                    dev,
                    pin,
                    onSuccess,
                    key,
                    context
                )
            }
        }
    }

    override val hasBottomBar: Boolean get() = true
    override val hasTopBar: Boolean get() = true
    @Composable
    override fun BottomBarContent() {

    }
}
