package app.usecase

import app.repository.DeviceStatusProvider
import app.transfer.data.DeviceStatusProviderImpl

/**
 * Holds the device status provider for a use case.
 */
class DeviceDiscoveryHolderAlt(val deviceDiscoveryRepository: DeviceStatusProvider) {
    /**
     * Advertises this device over NSD and, with it, opens the server socket.
     * Works only with the DeviceStatusProviderImpl implementation.
     */
    fun startAdvertising() =
        (deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery.setAdvertising(true)
}
