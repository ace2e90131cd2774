/*
 * Backs the in-app network testing screen. On creation it collects the testable networks, re-reads
 * the stored selection on each emission, and publishes the list as NetworkUI rows. Selecting a row
 * saves that network and emits Exit; stopping the test clears the selection and also emits Exit.
 * All work runs in one scope, which onCleared cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class InAppNetworkTestingViewModel(
    private val testableNetworks: GetTestableNetworks,
    private val selectedNetwork: GetSelectedNetwork,
    private val saveNetwork: SaveSelectedNetwork,
    private val clearNetwork: ClearSelectedNetwork,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value),
) : InAppNetworkTestingContract {

    /**
     * Refreshed on every list emission and read when networks maps, so rows reflect the selection
     * as of the latest list.
     */
    private var selectedNetworkId: String? = null
    private val networksState = MutableStateFlow<List<NetworkStatus.Successful>>(emptyList())
    override val networks: Flow<List<NetworkUI>> =
        networksState.map { state ->
            state.map {
                NetworkUI(it.id, it.name, isSelected = it.name == selectedNetworkId)
            }
        }

    /**
     * There is no replay or buffer, so emit waits for current collectors, and an Exit emitted
     * while nothing collects is dropped.
     */
    private val navigationEvents = MutableSharedFlow<Navigation>()
    override val navigation: Flow<Navigation> = navigationEvents

    // Failures in this view model's coroutines are ignored.
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ -> }

    init {
        scope.launch(exceptionHandler) {
            testableNetworks.execute().collect { state ->
                selectedNetworkId = selectedNetwork.execute()
                // This is set after the selection is stored, so collectors of networks map the new
                // list against the current selection.
                networksState.value = state
            }
        }
    }

    /**
     * Ends the list collection and any pending save or clear; coroutines launched in this scope
     * afterwards never run.
     */
    override fun onCleared() {
        scope.cancel()
    }

    override fun onNetworkSelected(position: Int) {
        scope.launch(exceptionHandler) {
            // Indexes the last published list. A position outside it, such as 3 in a 3-item list,
            // throws; the handler swallows the error, so nothing is saved and no Exit is emitted.
            val network = networksState.value[position]
            saveNetwork.execute(network)
            navigationEvents.emit(Navigation.Exit)
            XMediatorLogger.info(Category.debuggingSuite) { "Network selected for testing: ${network.name}" }
        }
    }

    override fun stopTest() {
        scope.launch(exceptionHandler) {
            clearNetwork.execute()
            navigationEvents.emit(Navigation.Exit)
            XMediatorLogger.info(Category.debuggingSuite) { "Network testing stopped" }
        }
    }
}
