/*
 * Accepts a DeviceStatusProvider but does not keep it as a property.
 */
package app.usecase

import app.repository.DeviceStatusProvider

class DeviceDiscoveryObserver(deviceDiscoveryRepository: DeviceStatusProvider)
