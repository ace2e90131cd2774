package app.transfer.data

import app.discovery.PeerConnection
import repository.ConnectionManagerProvider

/**
 * Exposes the shared peer connection through the provider interface.
 */
class ConnectionManagerProviderImpl(
  val deviceConnectionManager: PeerConnection
) : ConnectionManagerProvider
