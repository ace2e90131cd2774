package app.usecase

import app.repository.DeviceStatusProvider

/**
 * Holds the device status provider for a use case.
 */
class DeviceDiscoveryHolderFourth(val deviceDiscoveryRepository: DeviceStatusProvider)
