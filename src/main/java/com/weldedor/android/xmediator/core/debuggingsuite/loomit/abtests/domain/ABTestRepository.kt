/*
 * Declares storage for A/B tests and their group maps. Reads are plain calls, while the three
 * writes suspend.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

internal interface ABTestRepository {
    fun list(): List<ABTest>

    /**
     * Keys must parse as Int, because ABTestService.getDebugging converts each one with toInt.
     */
    fun getForcedGroups(): Map<String, String>?

    fun getDefaultGroups(): Map<String, String>?

    suspend fun save(list: List<ABTest>)

    suspend fun removeForcedGroup(abId: Int)

    suspend fun saveForceGroup(abId: Int, group: String)
}
