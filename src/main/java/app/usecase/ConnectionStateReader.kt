/*
 * Exposes the connection manager's state, which it reaches by casting to
 * DeviceConnectionProviderImpl; other providers throw ClassCastException.
 */
package app.usecase

import app.transfer.data.DeviceConnectionProviderImpl
import app.repository.DeviceConnectionProvider

class ConnectionStateReader(val connectionRepository: DeviceConnectionProvider) {

    fun connectionState() = (connectionRepository as DeviceConnectionProviderImpl).connectionManager.connectionState
}
