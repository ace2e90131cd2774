package app.billing

import ads.AdsManager
import android.content.Context
import app.discovery.DiscoveredEndpoint
import app.discovery.NsdDiscoveryManager
import app.transfer.data.DeviceStatusProviderImpl
import kotlinx.coroutines.flow.StateFlow
import app.setup.ConsentStore
import app.usecase.DeviceDiscoveryHolder
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderSecond
import app.usecase.DeviceDiscoveryHolderAlt
import app.usecase.DeviceDiscoveryHolderThird
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.launch

class DiscoveryUseCases(
    val observeDiscoveredDevicesUseCase: DeviceDiscoveryHolder,
    val startDeviceDiscoveryUseCase: DeviceDiscoveryHolderSecond,
    val startAdvertisingUseCase: DeviceDiscoveryHolderAlt,
    val stopAdvertisingUseCase: DeviceDiscoveryHolderThird,
    val stopDeviceDiscoveryUseCase: DeviceDiscoveryHolderFourth,
    val userDefaults: ConsentStore,
) : ScreenModel {
    /** The network discovery behind the discovery use cases. */
    private val discovery: NsdDiscoveryManager
        get() = (observeDiscoveredDevicesUseCase.deviceDiscoveryRepository as DeviceStatusProviderImpl).connectionManager.discovery

    /** The devices found on the network. */
    val devices: StateFlow<Set<DiscoveredEndpoint>>
        get() = discovery.endpointsState

    /**
     * Makes this device visible to the others and starts looking for them; both run until
     * stopped.
     */
    fun startDiscovery(context: Context) {
        discovery.setAdvertising(true)
        discovery.setDiscovering(true)
    }

    fun stopDiscovery() {
        discovery.setDiscovering(false)
    }

    fun stopAdvertising() {
        discovery.setAdvertising(false)
    }

    /** Whether ads may show is checked again; it stops if the screen model is disposed. */
    fun loadAds() {
        screenModelScope.launch {
            AdsManager.getInstance().refreshCanShowAds()
        }
    }
}
