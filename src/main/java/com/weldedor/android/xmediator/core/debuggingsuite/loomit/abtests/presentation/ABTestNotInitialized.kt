/*
 * Implements the contract as a no-op: both flows complete at once without emitting anything, and
 * the force, reset and clear calls return without acting.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class ABTestNotInitialized : ABTestContract {
    override val abTests: Flow<List<ABTestUI>>
        get() = emptyFlow()
    override suspend fun forceGroup(
        testId: Int,
        groupName: String
    ) {
    }

    override suspend fun resetABTest(testId: Int) {
    }

    override val initializationStatus: Flow<*>
        get() = emptyFlow<Nothing>()

    override fun onCleared() {
   }
}
