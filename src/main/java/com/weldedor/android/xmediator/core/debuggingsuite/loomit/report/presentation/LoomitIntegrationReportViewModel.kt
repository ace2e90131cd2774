/*
 * Loads the report on construction and exposes it as flows. init starts two coroutines in the
 * given scope: one mirrors the initialization-status flow into a state flow, the other runs
 * GetMediationsInfo once and stores its list. The list is read through mediationInfo or
 * getMediationInfo, and onCleared cancels the scope, stopping both coroutines.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class LoomitIntegrationReportViewModel(
    private val mediationsInfo: GetMediationsInfo,
    private val initializationStatusUseCase: GetInitializationStatus,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value),
) : LoomitIntegrationReportContract {

    /**
     * Null until the initial load in init finishes, so collectors see only a loaded list (an empty
     * one means no mediation).
     */
    private val mediationInfoState = MutableStateFlow<List<MediationInfoUI>?>(null)
    /**
     * Drops the initial null so collectors wait for the load; a later collector gets the stored
     * list at once.
     */
    private val mediationInfoFlow = mediationInfoState.filterNotNull()
    private val initializationStatusState =
        MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    /**
     * Reads SdkNotInitialized until the use case emits; equal consecutive statuses are conflated.
     */
    private val initializationStatusFlow = initializationStatusState
    private val shareInfoEvents = MutableSharedFlow<Unit>().asSharedFlow()

    init {
        scope.launch {
            // Runs until the use-case flow completes or the scope is cancelled.
            initializationStatusUseCase.execute().collect {
                initializationStatusState.emit(it)
            }
        }
        scope.launch {
            val mediations = mediationsInfo.execute()
            mediationInfoState.emit(mediations)
        }
    }

    /**
     * Empty until the initial load has stored a list.
     */
    private val currentMediationInfoList: List<MediationInfoUI>
        get() = mediationInfoState.value.orEmpty()

    override val initializationStatus: Flow<InitializationStatus>
        get() = initializationStatusFlow

    override val mediationInfo: Flow<List<MediationInfoUI>>
        get() = mediationInfoFlow

    override val shareInfo: Flow<Unit>
        get() = shareInfoEvents

    override fun onCleared() {
        // Stops the init coroutines and any launched by onShareClicked; later launches in this
        // scope do not run.
        scope.cancel()
    }

    override fun onShareClicked() {
        scope.launch {
            val mediations = currentMediationInfoList
        }
    }

    override fun getMediationInfo(mediationName: String): MediationInfoUI? {
        // Null both before the load finishes and when no name matches; with repeated names the
        // first wins.
        return mediationInfoState.value?.firstOrNull { it.name == mediationName }
    }
}
