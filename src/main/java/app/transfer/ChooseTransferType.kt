/*
 * Shows one step of a transfer pager in which the user either reconnects to an already paired
 * device or starts setting up a new connection, and moves the pager on when that succeeds. Content
 * reads state from the ConnectionViewModel screen model and from its file selector, which it casts
 * to CalendarViewModel. It builds the two callbacks and passes plain values to ScreenContent,
 * which only draws them. A failed reconnect opens a bottom sheet whose confirm action also
 * advances the pager. A non-null connection state advances the pager without any tap.
 */
package app.transfer

import app.billing.ConnectionViewModel
import app.ui.theme.AppColors
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import app.calendar2.CalendarViewModel
import cafe.adriel.voyager.koin.getScreenModel
import kotlinx.coroutines.launch

class ChooseTransferType : ComposableScreen() {

    override val showBackButton: Boolean
        get() = true

    override val hasBottomBar: Boolean
        get() = true

    @Composable
    override fun Content() {

        val context = LocalContext.current
        val activity = LocalActivity.current
        val navigator = ComposeKit.currentNavigator()
        val stepPagerState = LocalStepPagerState.current
        val screenModel = getScreenModel<ConnectionViewModel>()
        val scope = rememberCoroutineScope()

        // Collected here so the LaunchedEffect keyed on this value re-runs each time the
        // connection state changes.
        val connectionState = screenModel.observeConnectionStateUseCase().collectAsState()
        val fileSelector = screenModel.fileSelector as CalendarViewModel
        // The total size is passed down to ScreenContent, which hands it to constraintExtension
        // together with onReconnect.
        val transferByteSize = fileSelector.calendarSizes.value.totalBytes()
        val numberPairingPendingState = screenModel.pinConfirmationState.collectAsState()
        var isPairingCodeVisible by remember { mutableStateOf(false) }
        var isPairingBottomSheetVisible by remember { mutableStateOf(false) }

        // A null value means no code is shown, because ScreenContent renders ScreenCodeDisplay
        // only for a non-null code.
        val pairingCode = numberPairingPendingState.value
        val isPartnerConnecting = fileSelector.isLoading.value

        // The completion runs after tryReconnect finishes. On success it launches nextStep in the
        // screen's coroutine scope, and on failure it opens the bottom sheet. When no pager is
        // provided, the safe call makes the success branch do nothing.
        val startPairing: () -> Unit = {
            isPairingCodeVisible = true
            screenModel.tryReconnect(
                context = context,
                scope = scope,
                completion = { paired ->
                    isPairingCodeVisible = false
                    if (paired) {
                        scope.launch { stepPagerState?.nextStep() }
                    } else {
                        isPairingBottomSheetVisible = true
                    }
                }
            )
        }

        // Adding a device starts no connection work here; it only moves the pager to its next
        // step.
        val startAddNewDevice: () -> Unit = {
            scope.launch { stepPagerState?.nextStep() }
        }

        ScreenContent(
            transferByteSize = transferByteSize,
            pairingCode = pairingCode,
            isPartnerConnecting = isPartnerConnecting,
            onReconnect = startPairing,
            onAddNewDevice = startAddNewDevice
        )

        // The first lambda only dismisses the sheet, while the trailing one dismisses it and also
        // advances the pager.
        if (isPairingBottomSheetVisible) {
            BSLearnMore({ isPairingBottomSheetVisible = false }) {
                isPairingBottomSheetVisible = false
                scope.launch { stepPagerState?.nextStep() }
            }
        }

        // Falls back to false when no pager is provided, so back then pops the navigator instead
        // of finishing the activity.
        val isFirstStep = stepPagerState?.isFirstStep ?: false
        BackHandler {
            // On the first step, back leaves the app instead of the previous screen
            if (isFirstStep) {
                // The connection is stopped before the activity finishes, so leaving the app from
                // the first step also ends the connection.
                screenModel.stopConnection()
                activity?.finish()
            } else {
                navigator.pop()
            }
        }

        // The Unit key makes this run once when Content enters composition, not on every
        // recomposition. The first-step check is awaited before the transferred files are
        // requested.
        LaunchedEffect(Unit) {
            screenModel.checkFirstStepFilledIn()
            screenModel.getTransferredFiles()
        }

        // Runs again for every change of the key. For example, a change from null to a state
        // advances once, and a later change to another non-null state advances again, while a
        // change back to null does nothing.
        LaunchedEffect(connectionState.value) {
            if (connectionState.value != null) {
                stepPagerState?.nextStep()
            }
        }
    }

    /**
     * Holds no state of its own; every value and action arrives as a parameter, so all behaviour
     * stays in Content.
     */
    @Composable
    fun ScreenContent(
        transferByteSize: Long,
        pairingCode: Double?,
        isPartnerConnecting: Boolean,
        onReconnect: () -> Unit,
        onAddNewDevice: () -> Unit
    ) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = AppColors.cardBackground,
            ),
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = 12.dp)
            ) {
                // The Box declares no children itself; what it shows comes from
                // constraintExtension, which receives the Column scope, the byte size and the
                // reconnect action.
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .constraintExtension(this, transferByteSize, onReconnect)
                )

                Text(
                    color = Color.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    text = ChooseTransferTypeStrings.ConnectionWithAnotherDevice.text(),
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp
                        ),
                )

                // Padding is applied before clickable, so the 12 dp margin lies outside the touch
                // area and only the inner content responds to taps.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()
                        .clickable {
                            // This is the same callback that constraintExtension receives, so both
                            // places start the same reconnect flow.
                            onReconnect()
                        }
                ) {
                    PartnerOnReceiverScreen(
                        receivedCardHolder = true,
                        shouldShowCheckedRing = true
                    )

                    Spacer(
                        modifier = Modifier
                            .width(4.dp)
                    )

                    Column {
                        Text(
                            color = Color.Black,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            text = ChooseTransferTypeStrings.PairedDevices.text(),
                        )

                        // The code appears under the paired-devices label only while the screen
                        // model's confirmation state holds a value.
                        if (pairingCode != null) {
                            ScreenCodeDisplay(
                                pairingCode = pairingCode
                            )
                        }
                    }
                }

                // Here clickable comes before padding, so the 12 dp padding is inside the touch
                // area, unlike the reconnect row above.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onAddNewDevice()
                        }
                        .padding(12.dp)
                ) {
                    // The null contentDescription marks the icon as decorative, so accessibility
                    // services skip it and read the text beside it.
                    Image(
                        imageVector = Icons.AddParing,
                        modifier = Modifier
                            .size(48.dp)
                            .background(
                                shape = CircleShape,
                                color = AppColors.primary
                            )
                            .padding(8.dp),
                        contentDescription = null
                    )

                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )

                    Column {
                        Text(
                            fontWeight = FontWeight.W500,
                            color = Color.Black,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            text = ChooseTransferTypeStrings.SetupNewConnection.text(),
                        )
                        // The extra two-line text is visible only while the file selector reports
                        // loading.
                        if (isPartnerConnecting) {
                            Text(
                                minLines = 2,
                                maxLines = 2,
                                color = Color.Gray,
                                text = ChooseTransferTypeStrings.SetupNewConnection.text(),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders nothing, so the bottom bar slot stays empty for this step.
     */
    @Composable
    override fun BottomBarContent() {
    }
}
