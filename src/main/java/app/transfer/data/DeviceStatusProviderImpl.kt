package app.transfer.data

import app.discovery.PeerConnection
import repository.DeviceStatusProvider

class DeviceStatusProviderImpl(
  val deviceConnectionManager: PeerConnection
) : DeviceStatusProvider {
  /**
   * Read once at construction from the connection's current state object.
   */
  val deviceStatus = deviceConnectionManager.state.deviceStatus
}
