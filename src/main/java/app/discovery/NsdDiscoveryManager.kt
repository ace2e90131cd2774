/*
 * Holds the shared state for network service discovery: the NsdManager and WifiManager handles,
 * the advertised name, and state flows for advertising, discovery and discovered endpoints. The
 * two toggles flip a flag and launch a start or stop job on an IO scope. Those jobs and the
 * listeners read and write these public fields directly.
 */
package app.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import app.device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NsdDiscoveryManager(context: Context) {

    /**
     * SupervisorJob keeps one failing job from cancelling the other jobs launched on this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    @JvmField val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val localName = MutableStateFlow<String>(DeviceInfo.deviceName)
    val advertisingFlow = MutableStateFlow(false)
    val advertisingState = advertisingFlow.asStateFlow()
    @JvmField val discoveringFlow = MutableStateFlow(false)
    val discoveringState = discoveringFlow.asStateFlow()
    @JvmField val endpointsFlow = MutableStateFlow<Set<DiscoveredEndpoint>>(
        emptySet(),
    )
    val endpointsState = endpointsFlow.asStateFlow()
    /**
     * StartAdvertisingJob sets this before registering and clears it if starting throws.
     */
    @JvmField var registeredServiceName: String? = null
    @JvmField val registrationListener = ServiceRegistrationListener(this)
    @JvmField val discoveryListener = ServiceDiscoveryListener(this)
    /**
     * RetryResolveJob adds a listener here only when the service name has none yet.
     */
    @JvmField val resolvingServices = LinkedHashMap<String, EndpointResolveListener>()

    fun setAdvertising(enable: Boolean) {
        // An unchanged flag returns early, so repeated calls with the same value launch no further
        // jobs.
        if (advertisingFlow.value == enable) return
        // The flag is set before the job runs, and StartAdvertisingJob resets it to false if
        // advertising cannot start.
        advertisingFlow.update { enable }
        if (enable) {
            scope.launch { StartAdvertisingJob(this@NsdDiscoveryManager).run() }
        } else {
            scope.launch(block = StopAdvertisingJob(this@NsdDiscoveryManager, null).asBlock())
        }
    }

    fun setDiscovering(enable: Boolean) {
        if (discoveringFlow.value == enable) return
        discoveringFlow.update { enable }
        if (enable) {
            scope.launch(block = StartDiscoveryJob(this@NsdDiscoveryManager, null).asBlock())
        } else {
            scope.launch(block = StopDiscoveryJob(this@NsdDiscoveryManager, null).asBlock())
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
