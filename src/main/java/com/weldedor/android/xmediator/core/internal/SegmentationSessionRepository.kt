/*
 * Declares the storage that segmentation stats are kept in. Impressions are saved and counted per
 * ad type, durations are attached by impression id, and ecpm and viewing-time aggregates are read
 * under StatsFilter sets. Every call suspends, so implementations may do I/O.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Suspending storage of the impressions and the stats read over them; each read is narrowed by
 * the given filter set, and deleteOlderThan removes impressions older than the given time.
 */
internal interface SegmentationSessionRepository {

    suspend fun deleteOlderThan(cutoffTimestamp: Long)

    suspend fun incrementImpressions(adType: AdType, n: Int)

    suspend fun countImpressions(adType: AdType): Int

    suspend fun save(impression: ImpressionData2)

    suspend fun insertSession(impressionId: String, duration: Long)

    suspend fun getAvgEcpm(filters: Set<StatsFilter>): Double

    suspend fun getAdViewingTime(filters: Set<StatsFilter>): Long

    suspend fun getAvgAdViewingTime(filters: Set<StatsFilter>): Double

    suspend fun getImpressions(filters: Set<StatsFilter>): Int

    suspend fun getSumEcpm(filters: Set<StatsFilter>): Double
}
