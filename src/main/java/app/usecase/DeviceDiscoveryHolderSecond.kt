package app.usecase

import app.repository.DeviceStatusProvider
import app.transfer.data.DeviceStatusProviderImpl

/**
 * Holds the device status provider for a use case.
 */
class DeviceDiscoveryHolderSecond(val deviceDiscoveryRepository: DeviceStatusProvider) {
    /**
     * Looks for other devices advertising over NSD.
     * Works only with the DeviceStatusProviderImpl implementation.
     */
    fun startDeviceDiscovery() =
        (deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery.setDiscovering(true)
}
