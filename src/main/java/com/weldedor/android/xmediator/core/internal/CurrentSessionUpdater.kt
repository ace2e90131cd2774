/*
 * Sets lastUpdateTime to the stored last session count plus one, or to 0 when no count exists.
 */
package com.weldedor.android.xmediator.core.internal

internal class CurrentSessionUpdater(private val store: StatsLocalStore) {

    suspend operator fun invoke() = store.lastUpdateTime.set((store.statsStore.getLastSessionCount() ?: -1L) + 1)
}
