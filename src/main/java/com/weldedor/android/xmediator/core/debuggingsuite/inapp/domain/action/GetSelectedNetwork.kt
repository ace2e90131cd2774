package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.transformLatest

internal class GetSelectedNetwork(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val selectedNetworkRepository: SelectedNetworkRepository,
    private val networkStatusService: NetworkStatusService,
) {

    /** Get the selected network saved in the app. */
    suspend fun execute() = selectedNetworkRepository.readNetworkName()?.readTheProperName()

    /** Emits the selected network name, or null while the SDK failed or is not initialized. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun executeAsFlow() =
        // Each new initialization status restarts the handling and cancels collection of the
        // name flow started for the previous status.
        debuggingSuiteRepository.initializationStatus.transformLatest { initStatus ->
            if (initStatus == InitializationStatus.SdkFailed || initStatus == InitializationStatus.SdkNotInitialized) {
                // Both failure and not-initialized states emit null instead of reading the
                // repository.
                emit(null)
            } else {
                selectedNetworkRepository.readNetworkNameAsFlow()
                    .collect { selectedNetwork -> emit(selectedNetwork?.readTheProperName()) }
            }
        }

    /**
     * Maps a saved name to itself only if a Successful network status has that exact name;
     * otherwise yields null, so a stale or failed selection is hidden.
     */
    private suspend fun String.readTheProperName() =
        networkStatusService.getNetworksStatus()
            .filterIsInstance<NetworkStatus.Successful>()
            .firstOrNull { status -> status.name == this }
            ?.name
}
