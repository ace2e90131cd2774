/*
 * Routes A/B test reads and the bulk save onto the lazily created IO dispatcher. Forcing and
 * unforcing a group call the repository directly, on the caller's context. getDebugging turns the
 * forced-group map into a Debugging request that excludes eps and targets each forced test.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import kotlinx.coroutines.withContext

internal class ABTestService(
    private val repository: ABTestRepository,
    private val coroutineDispatchers: LazyDependencies,
) {
    suspend fun getABTest(id: Int): ABTest? =
        withContext(coroutineDispatchers.ioLazy.value) {
            // Returns null when no test has the id. If ids repeat, the first one in list order
            // wins.
            repository.list().firstOrNull { ab -> ab.id == id }
        }

    suspend fun getList() =
        withContext(coroutineDispatchers.ioLazy.value) { repository.list() }

    suspend fun getForcedGroups() =
        withContext(coroutineDispatchers.ioLazy.value) { repository.getForcedGroups() }

    suspend fun getDefaultGroups() =
        withContext(coroutineDispatchers.ioLazy.value) { repository.getDefaultGroups() }

    suspend fun save(list: List<ABTest>) =
        withContext(coroutineDispatchers.ioLazy.value) { repository.save(list) }

    suspend fun forceGroup(
        abId: Int,
        group: String,
    ) = repository.saveForceGroup(
        abId = abId,
        group = group,
    )

    suspend fun unforceGroup(abId: Int) = repository.removeForcedGroup(abId)

    /**
     * This is not suspending and does not switch dispatcher, so the repository read runs on the
     * calling thread. A null or empty forced-group map yields null.
     */
    fun getDebugging(): Debugging? =
        repository
            .getForcedGroups()
            ?.takeIf { it.isNotEmpty() }
            ?.let { v ->
                Debugging(
                    excludeEps = true,
                    targetedABs =
                        v.map { (key, value) -> TargetAB(key.toInt(), value) },
                )
            }
}
