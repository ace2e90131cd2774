/*
 * Passes a request to clear the forced group of one A/B test, identified by id, to the service.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

internal class ResetABTestGroup(
    private val service: ABTestService
) {
    suspend fun execute(testId: Int) {
        service.unforceGroup(testId)
    }
}
