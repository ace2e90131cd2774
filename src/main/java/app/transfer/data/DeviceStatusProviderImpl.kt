package app.transfer.data

import app.discovery.PeerConnection
import app.repository.DeviceStatusProvider

class DeviceStatusProviderImpl(
  val connectionManager: PeerConnection
) : DeviceStatusProvider {
  /**
   * Read once at construction: the discovery manager's advertising state.
   */
  val deviceStatus = connectionManager.discovery.advertisingState
}
