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
import app.transfer.PinCheckCoroutine
import app.transfer.StateUpdateSuspend
import app.transfer.ScreenComposableC
import app.ui.theme.AppColors
import app.util3.SheetActions

internal class ConfirmPinStep : ComposableScreen() {
    @Composable
    override fun Content() {
        val pagerState = LocalStepPagerState.current
        val appComponents: ConnectionViewModel = koinScreenModel()
        val transferViewModel: TransferViewModel = koinScreenModel()
        val coroutineScope = rememberCoroutineScope()

        val connectedDeviceState by appComponents.connectedDeviceState.collectAsState()
        val cancelRequested by transferViewModel.cancelRequested.collectAsState()

        // Null device state or null code yields an empty PIN, and take(4) shows at most the first
        // four characters.
        val digit = connectedDeviceState?.code?.take(4) ?: ""

        val connectionStatus by appComponents.connectionManager.connectionState.collectAsState()

        // PIN entry is only enabled once a device is known and not yet connected
        val connected = connectedDeviceState?.connected != false
        // A null device state counts as connected here, so the field is then read-only input with
        // the PIN prefilled rather than empty.
        SelectNearbyDeviceStepContent(!connected, digit) {
            appComponents.onPinEntered(
                coroutineScope,
                pagerState,
                connectedDeviceState
            )
        }

        // Runs once per entry into composition, so it sees only the cancelRequested value from the
        // first composition.
        LaunchedEffect(Unit) {
            StateUpdateSuspend(appComponents, cancelRequested)
        }

        // Restarts on every connection status change, and the previous run is cancelled. It reads
        // the cancelRequested and device state current at that moment.
        LaunchedEffect(connectionStatus) {
            ScreenComposableC.handlePinPrompt(
                viewModel = transferViewModel,
                transferComponents = appComponents,
                pagerState = pagerState,
                connectionStatus = connectionStatus,
                cancelRequested = cancelRequested,
                connectedDeviceStatus = connectedDeviceState
            )
        }

        // Restarts whenever the device state changes, including to or from null.
        LaunchedEffect(connectedDeviceState) {
            ScreenComposableC(pagerState, null, connectedDeviceState)
        }
        // Back is intercepted on this step and routed to PinCheckCoroutine instead of default
        // navigation.
        BackHandler {
            PinCheckCoroutine(coroutineScope, appComponents)
        }
    }

    @Composable
    fun SelectNearbyDeviceStepContent(
        dev: Boolean,
        pin: String,
        onSuccess: () -> Unit
    ) {
        // A change of dev or pin discards all state inside, including typed digits.
        key(dev, pin) {
            val context = LocalContext.current
            val key = LocalSoftwareKeyboardController.current
            // The remember key combines pin and dev. When entry is enabled the field starts empty;
            // otherwise it shows the PIN.
            val textFieldState = SheetActions.rememberDigitsState(
                pin + dev, if (dev) "" else pin
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ElevatedCard(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
                        .padding(horizontal = 12.dp),
                    colors = CardDefaults.elevatedCardColors(containerColor = AppColors.cardBackground),
                    content = {
                        ConfigStepContent(dev, textFieldState)
                    })
                Spacer(Modifier.size(100.dp))
            }
            // Each change of the entered code cancels the previous check and starts a new one.
            LaunchedEffect(textFieldState.getCode()) {
                PinCheckCoroutine(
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
