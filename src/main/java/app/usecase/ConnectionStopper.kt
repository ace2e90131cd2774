/*
 * Shuts down all networking through the connection manager: it closes the active connection, stops
 * the server, then turns off discovery and advertising.
 */
package app.usecase

import timber.log.Timber
import app.transfer.data.DeviceConnectionProviderImpl
import app.repository.DeviceConnectionProvider

class ConnectionStopper(val connectionRepository: DeviceConnectionProvider) {

    fun stopAll() {
        // Throws ClassCastException unless the provider is a DeviceConnectionProviderImpl.
        val manager = (connectionRepository as DeviceConnectionProviderImpl).connectionManager
        manager.closeConnection()
        manager.stopServer()
        val stateHolder = manager.discovery
        stateHolder.setDiscovering(false)
        stateHolder.setAdvertising(false)
        Timber.i("All connections and discovery stopped")
    }
}
