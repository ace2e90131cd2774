/*
 * Records the service name the system registered for this device; ServiceDiscoveryListener
 * compares found services against it to skip our own. The name is cleared on unregistration or
 * failed registration, and a failed registration also sets advertisingFlow to false.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.log.AdLog

class ServiceRegistrationListener(private val manager: NsdDiscoveryManager) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(nsdServiceInfo: NsdServiceInfo) {
        AdLog.logger.debug("Service registered: ${nsdServiceInfo.serviceName}")
        // NSD may rename the service to avoid a name conflict, so the name stored is the one from
        // this callback, not the requested one.
        manager.registeredServiceName = nsdServiceInfo.serviceName
        AdLog.logger.debug("Our registered service name is: ${manager.registeredServiceName}")
    }

    override fun onRegistrationFailed(nsdServiceInfo: NsdServiceInfo, errorCode: Int) {
        AdLog.logger.error("Service registration failed: $errorCode")
        manager.advertisingFlow.update { false }
        manager.registeredServiceName = null

        if (manager.advertisingFlow.value) {
            manager.scope.launch {
                delay(5000L) // 5 seconds
                StartAdvertisingJob(manager).run()
            }
        }
    }

    override fun onServiceUnregistered(nsdServiceInfo: NsdServiceInfo) {
        AdLog.logger.debug("Service unregistered: ${nsdServiceInfo.serviceName}")
        manager.registeredServiceName = null
    }

    override fun onUnregistrationFailed(nsdServiceInfo: NsdServiceInfo, errorCode: Int) {
        AdLog.logger.error("Service unregistration failed: $errorCode")
    }
}
