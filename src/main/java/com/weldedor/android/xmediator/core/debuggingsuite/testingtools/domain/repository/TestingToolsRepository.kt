/*
 * One call with no arguments returns the whole list of tools at once.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

/**
 * The testing tools the suite knows of, in the order they are offered.
 */
internal interface TestingToolsRepository {
    fun get(): List<TestingTool>
}
