/*
 * Builds the A/B test UI list by reading the service's tests, forced groups and stored default
 * groups, then joining them per test.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI

internal class GetABTests(
    private val service: ABTestService
) {
    suspend fun execute(): List<ABTestUI> {
        // A null map from the service counts as nothing forced or stored; both maps are keyed by
        // the test id as a string.
        val forcedGroups = service.getForcedGroups() ?: emptyMap()
        val defaultUserGroups = service.getDefaultGroups() ?: emptyMap()

        return service.getList().map { test ->
            ABTestUI(
                id = test.id,
                name = test.name,
                userGroup = test.userGroup,
                // Falls back to the test's own user group when no default is stored
                defaultUserGroup = defaultUserGroups[test.id.toString()] ?: test.userGroup,
                groups = test.groups.map { group ->
                    ABGroupUI(
                        name = group.name,
                        isForced = forcedGroups[test.id.toString()] == group.name,
                        percent = group.percent,
                        mediatorsImages = group.mediators
                    )
                }
            )
        }
    }
}
