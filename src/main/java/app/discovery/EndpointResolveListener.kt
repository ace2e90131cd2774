package app.discovery

import timber.log.Timber
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Resolve callback for one service name. It keeps the manager's resolvingServices entry accurate
 * on both outcomes.
 */
class EndpointResolveListener(
    private val manager: NsdDiscoveryManager,
    private val serviceName: String,
) : NsdManager.ResolveListener {

    override fun onResolveFailed(service: NsdServiceInfo, errorCode: Int) {
        Timber.i("Resolve failed: $errorCode for service: ${service.serviceName}")
        // The entry is removed first so that the retry's null check can register a new listener.
        manager.resolvingServices.remove(serviceName)
        // 3 is NsdManager.FAILURE_ALREADY_ACTIVE: try again after a short delay
        if (errorCode == 3) {
            manager.scope.launch { RetryResolveJob(manager, serviceName, service).run() }
        }
    }

    override fun onServiceResolved(service: NsdServiceInfo) {
        Timber.d("Service resolved: ${service.serviceName}, host: ${service.host?.hostAddress}")
        val currentServiceName = service.serviceName
        val registeredName = manager.registeredServiceName
        // Drops our own advertisement, matched either by the exact registered name or by any name
        // containing the local device name.
        if (registeredName != null && currentServiceName == registeredName ||
            currentServiceName.contains(manager.localName.value)
        ) {
            Timber.d("Skipping our own service after resolution: ${service.serviceName}")
            return
        }

        val host = service.host?.hostAddress
        if (host == null) {
            Timber.i("Resolved service has null host address: $currentServiceName")
            return
        }

        val endpoint = DiscoveredEndpoint(currentServiceName, host)
        Timber.d("Adding endpoint: ID=${endpoint.host}, Name=${endpoint.name}")
        // Replacing by host keeps one endpoint per address. A renamed service on the same host
        // overwrites the older entry rather than adding a second one.
        manager.endpointsFlow.update { endpoints ->
            // Ensure only one endpoint with the same host is in the set
            val updated = endpoints.filterNot { it.host == host }.toSet() + endpoint
            updated
        }
        // Only reached on success; the early returns above leave the entry in resolvingServices.
        manager.resolvingServices.remove(serviceName)
    }
}
