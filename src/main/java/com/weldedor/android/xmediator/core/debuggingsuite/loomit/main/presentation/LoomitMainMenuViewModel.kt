/*
 * Main menu view model that keeps the forced A/B test and a loading flag in state flows. onResume
 * fetches into its own scope, resetABTest resets a group and then fetches again, and onCleared
 * cancels the scope.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain.GetABTestWithForcedGroupsAction
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class LoomitMainMenuViewModel(
    private val getABTestWithForcedGroupsAction: GetABTestWithForcedGroupsAction,
    private val resetABTestGroup: ResetABTestGroup,
    private val scope: CoroutineScope = CoroutineScope(LazyDependencies().mainLazy.value),
) : LoomitMainMenuContract {

    private val mutableForcedAbTest = MutableStateFlow<ForcedABTestUI?>(null)
    override val forcedAbTest: StateFlow<ForcedABTestUI?> = mutableForcedAbTest

    private val mutableLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = mutableLoading

    private suspend fun getForcedABTest() {
        mutableLoading.value = true
        try {
            mutableForcedAbTest.value = getABTestWithForcedGroupsAction.execute()
        } finally {
            mutableLoading.value = false
        }
    }

    override fun onResume() {
        // Each resume starts a new fetch; if two overlap, whichever finishes last sets the value.
        scope.launch { getForcedABTest() }
    }

    override fun onCleared() {
        scope.cancel()
    }

    /**
     * Runs in the caller's coroutine, and the reset finishes before the refetch, so the new value
     * reflects it.
     */
    override suspend fun resetABTest(abTestId: Int) {
        resetABTestGroup.execute(abTestId)
        getForcedABTest()
    }
}
