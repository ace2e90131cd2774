/*
 * Looks up the single forced A/B test group from the service and turns it into a ForcedABTestUI.
 * It returns null when nothing is forced or when the test or group can't be found.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.delay

internal class GetABTestWithForcedGroupsAction(
    private val abTestService: ABTestService,
) {
    @Suppress("MagicNumber")
    suspend fun execute(): ForcedABTestUI? {
        // Suspends for 500 ms before reading, so the view model's loading flag stays true for at
        // least that long.
        delay(500)
        val forcedGroups = abTestService.getForcedGroups() ?: emptyMap()
        return if (forcedGroups.isNotEmpty()) {
            // by now let's assume we are only going to have one forcedgroup
            val forcedGroup = forcedGroups.asIterable().first()
            // The map key is parsed as the test id, and a non-numeric key makes toInt throw.
            abTestService.getABTest(forcedGroup.key.toInt())?.let { test ->
                // we know the test, now let's find the group
                test.groups.firstOrNull { it.name.lowercase() == forcedGroup.value.lowercase() }?.let {
                    ForcedABTestUI(
                        abTestId = forcedGroup.key.toInt(),
                        group = forcedGroup.value,
                        mediators = it.mediators,
                    )
                }
            }
        } else {
            null
        }
    }
}
