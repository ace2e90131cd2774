/*
 * Holds the testing tools in a StateFlow that starts empty and is filled synchronously in init.
 * Collectors therefore see the loaded list first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.flow.MutableStateFlow

internal class TestingToolsViewModel(
    getAvailableTools: GetAvailableTools,
) {
    val testingTools: MutableStateFlow<List<TestingTool>> = MutableStateFlow(emptyList())

    init {
        testingTools.value = getAvailableTools.execute()
    }

    fun onCleared() {}
}
