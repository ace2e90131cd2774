/*
 * Works out once, on a coroutine, whether ad quality is shown and with what details. The state
 * starts as NotInitialized and is then replaced by createInitialState's result, drawn from the
 * global toggle, the injected service and the repository's first configuration. A matching tool
 * also gets dashboard actions that reach a helper through reflection. onCleared cancels the scope.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.EmptyAdQualityService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AdQualityViewModel(
    private val adQualityService: AdQualityService,
    private val repository: DebuggingSuiteRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(LazyDependencies().defaultLazy.value),
) : AdQualityContract {

    /**
     * Collectors get a value at once; a StateFlow gives each new collector only the latest state.
     */
    private val mutableUiState = MutableStateFlow<AdQualityUI>(AdQualityUI.NotInitialized)
    override val adQualityUI: Flow<AdQualityUI> = mutableUiState

    init {
        // Runs off the constructor; if the scope is cancelled before this finishes, the state
        // stays NotInitialized.
        coroutineScope.launch {
            mutableUiState.value = createInitialState()
        }
    }

    /**
     * Builds the AdQualityUI from available sources.
     * Checks in order:
     * 1. Ad quality toggle (disabled if off)
     * 2. Ad quality service (disabled if it is the empty service)
     * 3. Mediation tool (disabled if not configured or without classname)
     * 4. Mediation tool classname for display name
     * 5. Service versions
     */
    private suspend fun createInitialState(): AdQualityUI {
        if (!XMediatorToggles.isAdQualityEnabled) {
            return AdQualityUI.Disabled
        }

        if (adQualityService is EmptyAdQualityService) {
            return AdQualityUI.Disabled
        }

        // Takes only the first emission, suspending until one arrives, so later configuration
        // changes never update the state.
        val tool = repository.adQualityConfiguration.first()
            ?: return AdQualityUI.Disabled
        val classname = tool.classname ?: return AdQualityUI.Disabled

        return AdQualityUI.Enabled(
            name = classname.substringAfterLast('.', classname),
            sdkVersion = adQualityService.sdkVersion,
            adapterVersion = adQualityService.adapterVersion,
            integrationTools = buildIntegrationTools(classname),
        )
    }

    private fun buildIntegrationTools(classname: String): List<IntegrationTool> {
        // Case-insensitive substring match; any other tool gets no dashboard actions.
        if (!classname.contains("AppHarbr", ignoreCase = true)) return emptyList()

        return listOf(
            IntegrationTool("AdMob Dashboard") { openIntegrationDashboard("admob") },
            IntegrationTool("GAM Dashboard") { openIntegrationDashboard("gam") },
            IntegrationTool("LevelPlay Dashboard") { openIntegrationDashboard("levelplay") },
            IntegrationTool("MAX Dashboard") { openIntegrationDashboard("max") },
        )
    }

    /**
     * Resolves the static function by reflection on every call, so no compile-time link is needed;
     * any exception, including one thrown inside the target, is swallowed.
     */
    private fun openIntegrationDashboard(networkType: String) {
        try {
            val clazz = Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
            val method = clazz.getMethod("openIntegrationDashboard", String::class.java)
            method.invoke(null, networkType)
        } catch (_: Exception) {
            // Best-effort: if the method doesn't exist, nothing happens
        }
    }

    override fun onCleared() {
        // Also stops a still-pending initial load; a cancelled scope cannot launch again.
        coroutineScope.cancel()
    }
}
