/*
 * Holds session usage totals with per-ad-type stats, and sums those stats over a chosen set of ad
 * types.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class SessionStatsReport(
    val sessionCount: Int,
    val activeTime: Long,
    val totalTime: Long,
    val adTypeStats: Map<AdType, AdTypeStats>
) {
    data class AdTypeStats(
        val impressions: Int,
        val sumEcpm: Double,
        val closes: Int?,
        val sumDuration: Long?
    )

    /**
     * Types in the set without an entry add nothing; an empty set gives 0.
     */
    fun sumImpressions(filterTypes: Set<AdType>): Int = adTypeStats
        .filterKeys { filterTypes.contains(it) }
        .map { it.value.impressions }
        .sum()

    fun sumEcpm(filterTypes: Set<AdType>): Double = adTypeStats
        .filterKeys { filterTypes.contains(it) }
        .map { it.value.sumEcpm }
        .sum()

    /**
     * A null duration counts as 0, so types lacking durations still sum.
     */
    fun sumDuration(filterTypes: Set<AdType>): Long = adTypeStats
        .filterKeys { filterTypes.contains(it) }
        .map { it.value.sumDuration ?: 0L }
        .sum()
}
