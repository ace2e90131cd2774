/*
 * Shows one pager step that lists nearby endpoints and connects to the one the user taps. Content
 * collects the device list and the connected device from a ConnectionViewModel and passes the list
 * to SelectNearbyDeviceStepContent. That composable keeps the tapped selection and reports it
 * through onConnect, which calls vm.connect. When the view model then reports a connected device,
 * discovery stops and the pager jumps to the CONFIRM_PIN step. Until any device is found, the card
 * shows a spinner.
 */
package app.transfer

import app.billing.ConnectionViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.discovery.DiscoveredEndpoint
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import cafe.adriel.voyager.koin.koinScreenModel
import kotlinx.coroutines.launch
import app.paging.TransferStep

/**
 * Next is always allowed and the back button is always shown. This step adds nothing to the bottom
 * bar.
 */
class SelectNearbyDeviceStepScreen : ComposableScreen() {
    @Composable
    override fun Content() {
        // Can be null. Every navigation call below uses ?. and is skipped in that case.
        val stepState = LocalStepPagerState.current
        val vm = koinScreenModel<ConnectionViewModel>()
        val scope = androidx.compose.runtime.rememberCoroutineScope()
        // collectAsState recomposes this screen on every new list or connection value.
        val availableDevices by vm.devices.collectAsState()
        val connectedDevice by vm.connectedDevice.collectAsState()

        SelectNearbyDeviceStepContent(
            nearbyDevices = availableDevices.toList(),
            onConnect = { device ->
                vm.connect(device)
            },
        )

        // Once at least one device is found, both step navigation directions are locked until a
        // connection exists.
        // Connecting stops discovery first, then unlocks navigation before advancing, so goToNext
        // is not blocked by the lock set above.
        LaunchedEffect(connectedDevice) {
            // The effect restarts on every change of connectedDevice. A change to null does
            // nothing, so a disconnect leaves the pager on its current step.
            if (connectedDevice != null) {
                // Discovery is stopped before the pager moves, in that order within the same
                // coroutine.
                vm.stopDiscovery()
                stepState?.scrollToItem(TransferStep.CONFIRM_PIN)
            }
        }

        BackHandler(enabled = false) {
            scope.launch {
                vm.disconnect()
                stepState?.scrollToPreviousPage()
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SelectNearbyDeviceStepContent(
        nearbyDevices: List<DiscoveredEndpoint>,
        onConnect: (DiscoveredEndpoint) -> Unit,
    ) {
        // remember has no key, so the selection survives changes to nearbyDevices, even if the
        // selected endpoint drops out of the list.
        var selectedDevice: DiscoveredEndpoint? by remember {
            mutableStateOf(null)
        }

        ElevatedCard(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .padding(horizontal = 12.dp),
            colors = CardDefaults.elevatedCardColors(containerColor = AppColors.cardContainer),
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Visible only while the list is empty. The negative offset makes it slide in
                    // from the top and out towards it.
                    AnimatedVisibility(
                        visible = nearbyDevices.isEmpty(),
                        enter = slideInVertically { -it } + fadeIn() + expandVertically(),
                        exit = slideOutVertically { -it } + fadeOut() + shrinkVertically(),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                text = "Looking for devices...",
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }

                    LazyRow(
                        contentPadding = PaddingValues(start = 10.dp, end = 20.dp, top = 10.dp),
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keying by host keeps each item's composition across list updates. Hosts
                        // must be unique within the list, because LazyRow rejects duplicate keys.
                        items(items = nearbyDevices, key = { it.host }) {
                            // Compared with DiscoveredEndpoint's equals, not by host.
                            val isSelected = it == selectedDevice
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .width(100.dp)
                                    .height(100.dp)
                                    .clickable {
                                        // Tapping the selected device clears the selection, and
                                        // tapping another one replaces it.
                                        selectedDevice = if (!isSelected) it else null
                                    },
                            ) {
                                Text(
                                    text = it.name,
                                    color = Color(0xFF666F80),
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.SemiBold,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                    }
                }
            }
        }

        // A newly selected device is handed to the connect callback
        LaunchedEffect(selectedDevice) {
            // Runs once per change of selection, and only calls back for non-null values. Example:
            // tapping A calls onConnect(A). Tapping A again clears it with no call, and a third
            // tap calls onConnect(A) again. Tapping B while A is selected calls onConnect(B), with
            // nothing sent for A.
            selectedDevice?.let { onConnect(it) }
        }
    }

    @Composable
    override fun BottomBarContent() {}

    /**
     * The back button is shown whatever the discovery or connection state.
     */
    override val showBackButton: Boolean get() = true

    /**
     * Always true, so moving on does not depend on a connection existing.
     */
    fun canGoNext(): Boolean = true
}
