package app.billing

import app.setup.ConsentStore
import app.usecase.ConnectionStateReader
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderThird
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The stopping flag starts false and becomes the stored value once the read in init finishes, so
 * early collectors may see false first.
 */
class ConnectionStopper(
    private val userDefaults: ConsentStore,
    observeConnectionStateUseCase: ConnectionStateReader,
    private val stopDeviceDiscoveryUseCase: DeviceDiscoveryHolderFourth,
    private val stopAdvertisingUseCase: DeviceDiscoveryHolderThird,
) : ScreenModel {
    private val stoppingState = MutableStateFlow(false)
    val stopping: StateFlow<Boolean> = stoppingState.asStateFlow()

    init {
        screenModelScope.launch {
            stoppingState.value = userDefaults.readStoppingFlag()
        }
    }

    /**
     * Exposes the reader's state directly, so it follows connection changes without a copy.
     */
    val connectionState = observeConnectionStateUseCase.state
}
