package app.usecase

import app.repository.DeviceStatusProvider
import app.transfer.data.DeviceStatusProviderImpl

/**
 * Holds the device status provider for a use case.
 */
class DeviceDiscoveryHolderFourth(val deviceDiscoveryRepository: DeviceStatusProvider) {
    /**
     * Stops looking for devices and forgets those found.
     * Works only with the DeviceStatusProviderImpl implementation.
     */
    fun stopDeviceDiscovery() =
        (deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery.setDiscovering(false)
}
