/*
 * Registers this device as a DNS-SD service named after localName, but only when Wi-Fi is enabled
 * and a local IP address can be formatted. Each failure path sets advertisingFlow back to false,
 * undoing the flag that setAdvertising set beforehand. An exception also clears
 * registeredServiceName.
 */
package app.discovery

import timber.log.Timber
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.text.format.Formatter
import kotlinx.coroutines.flow.update

class StartAdvertisingJob(
    private val manager: NsdDiscoveryManager,
) {

    fun run() {
        try {
            val nsdManager = manager.nsdManager
            val wifiManager = manager.wifiManager
            val localName = manager.localName
            if (!wifiManager.isWifiEnabled) {
                Timber.i("Cannot advertise: WiFi is disabled")
                manager.advertisingFlow.update { false }
                return
            }
            // The int address is formatted into dotted form, and a null or empty result is treated
            // as having no address.
            val ipAddress = wifiManager.connectionInfo.ipAddress
            Formatter.formatIpAddress(ipAddress)?.takeIf { it.isNotEmpty() }?.let {
                Timber.d("Starting advertising with name: ${localName.value}, IP: $it")
                val serviceInfo = NsdServiceInfo().apply {
                    serviceName = localName.value
                    serviceType = "_elvizo._tcp."
                    port = 8080
                }
                // The name is recorded before registering, so the catch below can clear it if
                // registerService throws.
                manager.registeredServiceName = serviceInfo.serviceName
                nsdManager.registerService(
                    serviceInfo,
                    NsdManager.PROTOCOL_DNS_SD,
                    manager.registrationListener,
                )
            } ?: run {
                Timber.i("Cannot advertise: Failed to get local IP address")
                manager.advertisingFlow.update { false }
            }
        } catch (e: Exception) {
            Timber.i("Failed to start advertising: ${e.message}")
            manager.advertisingFlow.update { false }
            manager.registeredServiceName = null
        }
    }
}
