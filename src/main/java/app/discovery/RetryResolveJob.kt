/*
 * Waits one second, then starts an NSD resolve for the service unless a listener is already stored
 * under its name. The listener is stored before resolveService is called, and any exception is
 * only logged.
 */
package app.discovery

import timber.log.Timber
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.delay

class RetryResolveJob(
    private val manager: NsdDiscoveryManager,
    private val serviceName: String,
    private val serviceInfo: NsdServiceInfo,
) {

    suspend fun run() {
        delay(1000)
        try {
            if (manager.resolvingServices[serviceName] == null) {
                val listener = EndpointResolveListener(manager, serviceName)
                manager.resolvingServices[serviceName] = listener
                manager.nsdManager.resolveService(serviceInfo, listener)
            }
        } catch (e: Exception) {
            Timber.i("Retry resolve failed: ${e.message}")
        }
    }
}
