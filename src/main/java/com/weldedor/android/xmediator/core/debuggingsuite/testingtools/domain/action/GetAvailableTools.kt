/*
 * Use-case wrapper that returns the result of TestingToolsService.fetchTestingTools directly, with
 * no filtering or mapping of its own.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService

internal class GetAvailableTools(private val testingToolsService: TestingToolsService) {
    fun execute(): List<TestingTool> = testingToolsService.fetchTestingTools()
}
