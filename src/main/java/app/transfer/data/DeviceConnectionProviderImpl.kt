/*
 * Holds a PeerConnection as connectionManager and is typed as a DeviceConnectionProvider.
 */
package app.transfer.data

import app.discovery.PeerConnection
import app.repository.DeviceConnectionProvider

class DeviceConnectionProviderImpl(
    val connectionManager: PeerConnection
) : DeviceConnectionProvider
