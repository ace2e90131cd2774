/*
 * Passes a request to force a named group for one A/B test straight through to the shared service.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

internal class ForceABTestGroup(
    private val service: ABTestService
) {
    suspend fun execute(testId: Int, groupName: String) {
        service.forceGroup(testId, groupName)
    }
}
