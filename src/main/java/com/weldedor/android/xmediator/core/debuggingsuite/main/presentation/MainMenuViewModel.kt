/*
 * Backs the menu contract with two state flows, fed by coroutines launched on the given scope
 * during construction. One keeps collecting the selected network; the other runs the tool lookup
 * once and records whether any tool exists. Finishing a test clears the selection in the
 * background, and onCleared cancels the scope, stopping everything launched here.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class MainMenuViewModel(
    private val selectedNetworkAction: GetSelectedNetwork,
    private val availableToolsAction: GetAvailableTools,
    private val clearSelectedNetworkAction: ClearSelectedNetwork,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value)
) : MainMenuContract {

    private val mutableSelectedNetwork = MutableStateFlow<String?>(null)
    /**
     * Exposed only as Flow, so consumers cannot write to it; it stays null until the first
     * emission.
     */
    override val selectedNetwork: Flow<String?> = mutableSelectedNetwork

    private val mutableShowTestingTools = MutableStateFlow(false)
    override val showTestingTools: Flow<Boolean> = mutableShowTestingTools

    init {
        scope.launch {
            selectedNetworkAction.executeAsFlow().collect { network ->
                mutableSelectedNetwork.value = network
            }
        }
        scope.launch {
            // Computed once, so tools that appear later never update the flag, which stays false
            // until this finishes.
            val hasTestingTools = availableToolsAction.execute().isNotEmpty()
            mutableShowTestingTools.value = hasTestingTools
        }
    }

    override fun onCleared() {
        scope.cancel()
    }

    override fun onFinishTestClicked() {
        scope.launch {
            clearSelectedNetworkAction.execute()
            XMediatorLogger.info(Category.debuggingSuite) { "Selected network cleared" }
        }
    }
}
