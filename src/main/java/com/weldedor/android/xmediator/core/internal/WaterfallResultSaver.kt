/*
 * Saves one waterfall stats record to the local stats store, then recomputes that placement's
 * historic parallel request map on the store's context.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.Locale
import kotlinx.coroutines.withContext

internal class WaterfallResultSaver(
    private val statsRecord: StatsWaterfallResult,
    private val store: StatsLocalStore
) {
    suspend fun run() {
        val entity = WaterfallResultEntity(
            placementId = statsRecord.placementId,
            adType = statsRecord.adType,
            network = statsRecord.network.lowercase(Locale.US),
            sessionCounter = store.lastUpdateTime.get(),
            ecpm = statsRecord.ecpm,
            latency = statsRecord.latency,
            timestamp = System.currentTimeMillis()
        )
        store.statsStore.addResult(entity)
        withContext(store.context) {
            store.calculateHistoricParallelRequestMap(statsRecord.placementId)
        }
    }
}
