/*
 * Supplies the fixed set of testing tools. The list is built once per instance, and get returns
 * that same list on every call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository

internal class DefaultTestingToolsRepository : TestingToolsRepository {
    /**
     * Filtering keeps this order, so it sets the order of the tools that fetchTestingTools
     * returns.
     */
    private val tools = listOf(
        TestingTool.GoogleTestingTool,
        TestingTool.MaxTestingTool,
        TestingTool.LevelPlayTestingTool,
        TestingTool.FairBidTestingTool,
    )

    override fun get(): List<TestingTool> = tools
}
