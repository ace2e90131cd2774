/*
 * Keeps the A/B test list and the SDK initialization status as state flows for the debugging
 * screen. On construction it collects the initialization status and copies each emission into its
 * own state. A Succeeded status also loads the tests. Forcing or resetting a group runs the
 * matching use case and then reloads the whole list, so observers see the groups as they now are.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ABTestViewModel(
    private val initializationStatusUseCase: GetInitializationStatus,
    private val abTestsUseCase: GetABTests,
    private val forceGroupUseCase: ForceABTestGroup,
    private val resetGroupUseCase: ResetABTestGroup,
    scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value)
): ABTestContract {
    private val _abTests = MutableStateFlow<List<ABTestUI>>(emptyList())
    override val abTests: Flow<List<ABTestUI>> = _abTests

    private val _initializationStatus =
        MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = _initializationStatus

    init {
        scope.launch {
            initializationStatusUseCase.execute().collect { status ->
                _initializationStatus.value = status
                // Tests load only on Succeeded, and every Succeeded emission triggers another
                // fetch.
                if (status == InitializationStatus.Succeeded) {
                    getABs()
                }
            }
        }
    }

    private suspend fun getABs() {
        // Replaces the whole list. The state flow notifies collectors only when the new list is
        // not equal to the current one.
        _abTests.value = abTestsUseCase.execute()
    }

    override suspend fun forceGroup(id: Int, groupName: String) {
        forceGroupUseCase.execute(id, groupName)
        // The reload has to come after the use case so the list reflects the new forced group.
        getABs()
    }

    override suspend fun resetABTest(id: Int) {
        resetGroupUseCase.execute(id)
        getABs()
    }

    override fun onCleared() {
    }
}
