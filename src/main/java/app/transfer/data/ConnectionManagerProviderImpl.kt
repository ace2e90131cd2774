/*
 * Exposes a given PeerConnection through the ConnectionManagerProvider type as connectionManager.
 */
package app.transfer.data

import app.discovery.PeerConnection
import app.repository.ConnectionManagerProvider

class ConnectionManagerProviderImpl(
  val connectionManager: PeerConnection
) : ConnectionManagerProvider
