package app.billing

import ads.AdsManager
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
    /**
     * Stored defaults are refreshed before ads load, so the load sees current settings; both stop
     * if the screen model is disposed.
     */
    fun loadAds() {
        screenModelScope.launch {
            userDefaults.refresh()
            AdsManager.getInstance().load()
        }
    }
}
