/*
 * Shows the wizard step that waits while nearby devices are searched for on the same Wi-Fi or
 * hotspot, and ties discovery to the Compose lifecycle. Content draws the layout from
 * ScreenContent, starts discovery once through DiscoveryUseCases, and watches its devices flow.
 * The first non-empty device list moves the step pager to device selection. Back stops discovery
 * and returns to the previous page. When no step pager is provided, navigation is skipped.
 */
package app.transfer

import app.billing.DiscoveryUseCases
import android.content.Context
import android.net.wifi.WifiManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.transfer4.ComposableScreen
import app.transfer4.LocalStepPagerState
import cafe.adriel.voyager.koin.koinScreenModel
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import app.paging.TransferStep

class SearchNearbyDevicesStep : ComposableScreen() {

    override val hasBottomBar: Boolean
        get() = true

    override val hasTopBar: Boolean
        get() = true

    override val key = "nearby_devices"

    @Composable
    fun ScreenContent() {

        val context = LocalContext.current
        val inInspectionMode = LocalInspectionMode.current

        // Read once and kept across recompositions, so the Wi-Fi service is queried only when this
        // content first enters composition. In preview mode there is no real Wi-Fi service, so a
        // fixed sample name is used. Android reports the SSID in double quotes, so a reported
        // "HomeNet" with its quotes becomes HomeNet.
        val ssid = remember {
            if (inInspectionMode) {
                "My Wi-Fi Network"
            } else {
                (context.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                    .connectionInfo.ssid.replace("\"", "")
            }
        }

        // Content
        Column(
            modifier = Modifier.fillMaxWidth()
                                .padding(top = 28.dp, bottom = 10.dp)
                                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(R.string.search_nearby_devices),
                style = MaterialTheme.typography.displaySmall,
            )

            // Subtitle
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.close_receiver_device_with_same_network),
                color = AppColors.secondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )

            Spacer(Modifier.height(24.dp))

            // illustration
            Image(
                painter = painterResource(R.drawable.nsd_connection),
                contentDescription = null,
                modifier = Modifier.size(180.dp),
            )

            Spacer(Modifier.height(20.dp))

            // instructions
            Text(
                text = stringResource(R.string.make_sure_you_and_peer_device_connected_to_same_wifi_or_hotspot, ssid),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.labelMedium,
            )

        }
    }

    @Composable
    override fun BottomBarContent() {
    }

    @Composable
    override fun Content() {

        val pagerState = LocalStepPagerState.current

        // The screen model comes from Koin, so the effects and the back handler below all use the
        // same instance.
        val model = koinScreenModel<DiscoveryUseCases>()

        val scope = rememberCoroutineScope()

        val context: Context = LocalContext.current

        val peer by model.devices.collectAsState()

        ScreenContent()

        // Keyed on Unit, so discovery starts once when this step enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            model.startDiscovery(context)
        }

        // Runs again each time the list value changes. An empty list does nothing, while a list
        // that grows from zero to one device scrolls straight to the selection step.
        LaunchedEffect(peer) {
            // A device found moves on to the device choice.
            if (peer.isNotEmpty()) pagerState?.scrollToItem(TransferStep.SELECT_DEVICE)
        }

        // Discovery is stopped before paging back, inside a coroutine so both steps run in order
        // after the callback returns.
        BackHandler {
            scope.launch {
                model.stopDiscovery()
                pagerState?.scrollToPreviousPage()
            }
        }

    }

}
