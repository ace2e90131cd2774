/*
 * Describes the A/B test presentation layer: streams of tests and initialization status, plus
 * group force and reset actions.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import kotlinx.coroutines.flow.Flow

internal interface ABTestContract {
    val abTests: Flow<List<ABTestUI>>
    val initializationStatus: Flow<*>
    fun onCleared()
    suspend fun forceGroup(
        testId: Int,
        groupName: String
    )

    suspend fun resetABTest(testId: Int)
}
