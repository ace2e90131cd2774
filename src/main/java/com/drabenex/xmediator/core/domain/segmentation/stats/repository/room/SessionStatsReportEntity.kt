/*
 * Holds one flat set of session counters and per-ad-type totals, and turns it into a
 * SessionStatsReport. The report's adTypeStats map gets one entry for every AdType value, each
 * built from that type's own fields.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.SessionStatsReport

/**
 * Every ad type has its own impression count and eCPM sum, but only interstitial, rewarded and
 * app-open also carry close counts and duration sums.
 */
data class SessionStatsReportEntity(
    val sessionCount: Int,
    val activeTime: Long,
    val totalTime: Long,
    val bannerImpressions: Int,
    val interstitialImpressions: Int,
    val rewardedImpressions: Int,
    val appOpenImpressions: Int,
    val nativeImpressions: Int,
    val sumBannerEcpm: Double,
    val sumInterstitialEcpm: Double,
    val sumRewardedEcpm: Double,
    val sumAppOpenEcpm: Double,
    val sumNativeEcpm: Double,
    val interstitialCloses: Int,
    val rewardedCloses: Int,
    val appOpenCloses: Int,
    val sumInterstitialDuration: Long,
    val sumRewardedDuration: Long,
    val sumAppOpenDuration: Long,
) {
    /**
     * Session count and times pass through unchanged, while createAdTypeStats regroups the
     * per-type fields.
     */
    fun toSessionStatsReport() = SessionStatsReport(
        sessionCount = sessionCount,
        activeTime = activeTime,
        totalTime = totalTime,
        adTypeStats = createAdTypeStats(),
    )

    /**
     * associateWith keys the map by AdType.entries, so it holds exactly one entry per enum value,
     * in declaration order.
     */
    private fun createAdTypeStats(): Map<AdType, SessionStatsReport.AdTypeStats> =
        AdType.entries.associateWith { adTypeStatsFor(it) }

    /**
     * The when has no else branch, so adding an AdType value stops compilation until a branch for
     * it is written here.
     */
    private fun adTypeStatsFor(adType: AdType) = when (adType) {
        // Banner has no close or duration fields, so those stats are null rather than zero, and
        // native is handled the same way.
        AdType.BANNER -> SessionStatsReport.AdTypeStats(
            impressions = bannerImpressions,
            sumEcpm = sumBannerEcpm,
            closes = null,
            sumDuration = null,
        )
        AdType.INTERSTITIAL -> SessionStatsReport.AdTypeStats(
            impressions = interstitialImpressions,
            sumEcpm = sumInterstitialEcpm,
            closes = interstitialCloses,
            sumDuration = sumInterstitialDuration,
        )
        AdType.REWARDED -> SessionStatsReport.AdTypeStats(
            impressions = rewardedImpressions,
            sumEcpm = sumRewardedEcpm,
            closes = rewardedCloses,
            sumDuration = sumRewardedDuration,
        )
        AdType.APP_OPEN -> SessionStatsReport.AdTypeStats(
            impressions = appOpenImpressions,
            sumEcpm = sumAppOpenEcpm,
            closes = appOpenCloses,
            sumDuration = sumAppOpenDuration,
        )
        AdType.NATIVE -> SessionStatsReport.AdTypeStats(
            impressions = nativeImpressions,
            sumEcpm = sumNativeEcpm,
            closes = null,
            sumDuration = null,
        )
    }
}
