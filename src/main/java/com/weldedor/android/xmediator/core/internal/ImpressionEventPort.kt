/*
 * Impression write and read contract behind capping and stats: the tracking calls fire at show and
 * at close, and the reads aggregate over a filter set. Every member suspends, so callers need a
 * coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The stored impressions as the SDK records and reads them: an impression when an ad shows, its
 * time on screen when it closes, and the stats the capping metrics read, each narrowed by the
 * given filters. initialize applies the impression retention settings.
 */
internal interface ImpressionEventPort {
    suspend fun trackImpression(placementId: String, networkName: String, adType: AdType, revenue: Float, currency: String?)

    suspend fun trackClose(placementId: String, timestamp: Long)

    suspend fun initialize(settings: RetryPolicy)

    /**
     * Averages and sums come back as Double, the count as Int and the total viewing time as Long.
     */
    suspend fun getAvgAdViewingTime(filters: Set<StatsFilter>): Double

    suspend fun getAdViewingTime(filters: Set<StatsFilter>): Long

    suspend fun getImpressions(filters: Set<StatsFilter>): Int

    suspend fun getAvgEcpm(filters: Set<StatsFilter>): Double

    suspend fun getSumEcpm(filters: Set<StatsFilter>): Double
}
