package app.billing

import app.setup.ConsentStore
import app.usecase.ConnectionStateReader
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderThird
import cafe.adriel.voyager.core.model.ScreenModel
import app.transfer.data.DeviceStatusProviderImpl

/**
 * Releases the connection when the transfer wizard is left for good: it stops looking for devices
 * and stops being visible to them.
 */
class ConnectionStopper(
    private val userDefaults: ConsentStore,
    observeConnectionStateUseCase: ConnectionStateReader,
    private val stopDeviceDiscoveryUseCase: DeviceDiscoveryHolderFourth,
    private val stopAdvertisingUseCase: DeviceDiscoveryHolderThird,
) : ScreenModel {
    /**
     * Exposes the reader's state directly, so it follows connection changes without a copy.
     */
    val connectionState = observeConnectionStateUseCase.connectionState()

    fun stopAll() {
        (stopDeviceDiscoveryUseCase.deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery.setDiscovering(false)
        (stopAdvertisingUseCase.deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery.setAdvertising(false)
    }
}
