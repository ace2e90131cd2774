/*
 * Keeps the discovery manager's state in step with discovery callbacks. Each found service that is
 * not this device's own gets a resolve listener, stored in resolvingServices under its service
 * name. Each lost service is dropped from that map and from endpointsFlow. A failed start clears
 * discoveringFlow, and the other callbacks only log.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.flow.update
import app.log.AdLog

class ServiceDiscoveryListener(private val manager: NsdDiscoveryManager) : NsdManager.DiscoveryListener {
    override fun onDiscoveryStarted(serviceType: String) {
        AdLog.logger.debug("Discovery started for type: $serviceType")
    }

    override fun onServiceFound(service: NsdServiceInfo) {
        AdLog.logger.debug("Service found: ${service.serviceName}")
        val serviceName = service.serviceName
        // A service counts as our own if its name equals the name recorded at registration or
        // contains the local name. The second check still works while registeredServiceName is
        // null.
        if ((manager.registeredServiceName != null && serviceName == manager.registeredServiceName) ||
            serviceName.contains(manager.localName.value)) {
            AdLog.logger.debug("Skipping our own service: ${service.serviceName}")
            return
        }
        val resolveListener = EndpointResolveListener(manager, serviceName)
        // The listener is stored before resolveService is called, so the map already holds it when
        // resolve callbacks arrive. If the same name is found again, the new listener replaces the
        // earlier entry.
        manager.resolvingServices[serviceName] = resolveListener
        try {
            manager.nsdManager.resolveService(service, resolveListener)
        } catch (e: Exception) {
            AdLog.logger.error("Failed to resolve service: ${e.message}")
            manager.resolvingServices.remove(serviceName)
        }
    }

    override fun onServiceLost(service: NsdServiceInfo) {
        AdLog.logger.debug("Service lost: ${service.serviceName}")
        manager.resolvingServices.remove(service.serviceName)
        // Endpoints are matched by name only, so every endpoint with the lost service's name is
        // removed.
        manager.endpointsFlow.update { set -> set.filter { it.name != service.serviceName }.toSet() }
    }

    override fun onDiscoveryStopped(serviceType: String) {
        AdLog.logger.debug("Discovery stopped for type: $serviceType")
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        AdLog.logger.error("Start discovery failed: $errorCode")
        manager.discoveringFlow.update { false }
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        AdLog.logger.error("Stop discovery failed: $errorCode")
    }
}
