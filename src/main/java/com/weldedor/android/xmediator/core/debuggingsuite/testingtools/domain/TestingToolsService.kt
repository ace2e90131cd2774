/*
 * Chooses the testing tools to show: those whose adapter class name matches a partner network and
 * whose class can actually be loaded.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class TestingToolsService(
    private val networksRepository: X3MNetworkRepository,
    private val toolsRepository: TestingToolsRepository,
) {
    /**
     * Matching partners runs first, so Class.forName only runs for matched tools. Order follows
     * the repository list, and no partners gives an empty list.
     */
    fun fetchTestingTools(): List<TestingTool> =
        networksRepository.partners
            .map { it.classname }
            .let { networkClassnames: List<String> ->
                toolsRepository.get().filter { it.classname in networkClassnames }
            }
            .filter { it.isAvailable() }
}
