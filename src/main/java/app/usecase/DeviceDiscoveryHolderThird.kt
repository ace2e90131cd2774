package app.usecase

import app.repository.DeviceStatusProvider
import app.transfer.data.DeviceStatusProviderImpl

/**
 * Holds the device status provider for a use case.
 */
class DeviceDiscoveryHolderThird(val deviceDiscoveryRepository: DeviceStatusProvider) {
    /**
     * Withdraws this device from NSD; the server closes unless a device is paired.
     * Works only with the DeviceStatusProviderImpl implementation.
     */
    fun stopAdvertising() =
        (deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery.setAdvertising(false)
}
