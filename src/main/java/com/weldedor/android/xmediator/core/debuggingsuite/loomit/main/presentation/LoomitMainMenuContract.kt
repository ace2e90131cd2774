/*
 * Defines what the main menu screen needs: observable forced-test and loading state, lifecycle
 * hooks, and a suspending reset of one test's group.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.flow.Flow

internal interface LoomitMainMenuContract {
    val forcedAbTest: Flow<ForcedABTestUI?>
    val isLoading: Flow<Boolean>
    fun onResume()
    fun onCleared()
    suspend fun resetABTest(abTestId: Int)
}
