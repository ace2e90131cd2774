/*
 * Appends a waterfall result's eCPM to the per-placement in-memory queue in the stats store,
 * trimming it to 100 values. Then, if a local store is present, it runs WaterfallResultSaver on
 * that store's context inside safeCall and returns the result.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.safeCall
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue

internal class AddWaterfallResultCoroutine(
    private val statsRepository: StatsRepository,
    private val result: StatsWaterfallResult,
) {
    suspend operator fun invoke(): Any? {
        val statsStore = statsRepository.getStatsStore()
        val key = result.placementId
        val fifo = statsStore.floatValues.getOrPut(key) { ConcurrentLinkedQueue() }
        fifo.add(result.ecpm)
        // Keeps only the latest 100 values per placement.
        if (fifo.size > 100) {
            // poll removes the head, which is the oldest value, so one add past 100 brings the
            // queue back to 100.
            fifo.poll()
        }
        return safeCall {
            statsRepository.localStore?.let { appContext ->
                withContext(appContext.context, WaterfallResultSaver(result, appContext))
            }
        }
    }
}
