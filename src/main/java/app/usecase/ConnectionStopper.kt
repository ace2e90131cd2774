package app.usecase

import app.transfer.data.DeviceConnectionProviderImpl
import app.repository.DeviceConnectionProvider

class ConnectionStopper(val connectionRepository: DeviceConnectionProvider) {

    /**
     * Tears down connections before discovery, then clears both state flags so observers see idle.
     */
    fun stopAll() {
        // Works only with DeviceConnectionProviderImpl; other providers fail the cast.
        val manager = (connectionRepository as DeviceConnectionProviderImpl).connectionManager
        manager.disconnectAll()
        manager.stopDiscovery()
        val stateHolder = manager.stateHolder
        stateHolder.setDiscovering(false)
        stateHolder.setAdvertising(false)
        ce.c.a.c("All connections and discovery stopped")
    }
}
