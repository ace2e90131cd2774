/*
 * Turns a segmentation metric key into a number computed from a session stats report. calculate
 * first takes the ad types from the key's matcher, or every AdType when there is no matcher. It
 * then picks a report by the key's window: the current session, a rolling range ending at the
 * context's now, or the lifetime. The companion's toMetricValue maps the metric id to a
 * LoadResult. When the ad type set is empty or no report is found, calculate returns
 * LoadResult.Missing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SegmentationSessionMetricCalculator(
    private val provider: SessionStatsStore,
) : AdFetcher {
    private companion object {
        fun AdKey.toMetricValue(
            report: SessionStatsReport,
            adTypes: Set<AdType>,
        ) = when (id) {
            Metrics.SessionCount -> {
                val sessionCount = report.sessionCount.toDouble()
                LoadResult.Number(sessionCount)
            }

            Metrics.TotalTime -> {
                // The report value is divided by 1000, so 90500 becomes 90.5; ActiveTime is scaled
                // the same way.
                val totalTime = report.totalTime / 1000.0
                LoadResult.Number(totalTime)
            }

            Metrics.ActiveTime -> {
                val activeTime = report.activeTime.toDouble() / 1000
                LoadResult.Number(activeTime)
            }

            Metrics.AdAllPlaceTime -> {
                val nonIATSpectrumTypes = listOf(AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN)
                // The durations of interstitial, rewarded and app open ads are summed regardless
                // of the requested adTypes, and a null duration counts as 0.
                val regularBanner = report.adTypeStats.filterKeys { it in nonIATSpectrumTypes }.values.sumOf { it.sumDuration ?: 0L }
                val activeTime = report.activeTime - regularBanner

                // The difference is clamped so it never goes below zero. For example, active 10000
                // minus durations 4000 + 7000 gives -1000, which yields 0.0.
                LoadResult.Number(activeTime.coerceAtLeast(0L) / 1000.0)
            }

            Metrics.AdsPlaceTime,
            Metrics.AdsBreaks,
            Metrics.AdsImpressionsPerBreak,
            Metrics.AdsImpressionsPerUnit,
            -> {
                // These ids produce Missing after a warning.
                XMediatorLogger.warning(Category.segmentation) { "Session metrics received unhandled $id" }
                LoadResult.Missing
            }

            Metrics.Impressions -> {
                val impressions = report.sumImpressions(adTypes).toDouble()
                LoadResult.Number(impressions)
            }

            Metrics.Ecpm -> {
                // The eCPM sum divided by 1000, as for ImpressionsRevenue, e.g. 2500 becomes 2.5.
                val effectiveCpm = report.sumEcpm(adTypes).toDouble() / 1000
                LoadResult.Number(effectiveCpm)
            }

            Metrics.ImpressionsRevenue -> {
                val impressionsRevenue = report.sumEcpm(adTypes).toDouble() / 1000
                LoadResult.Number(impressionsRevenue)
            }

            Metrics.AdTime -> {
                val adTime = report.sumDuration(adTypes) / 1000.0
                LoadResult.Number(adTime)
            }

            Metrics.AdRatio -> {
                val adTime = if (report.activeTime > 0) {
                    // The result is a plain ratio with no /1000 scaling, e.g. 3000 / 12000 = 0.25.
                    // An active time of zero or less gives 0.0.
                    report.sumDuration(adTypes).toDouble() / report.activeTime
                } else {
                    0.0
                }
                LoadResult.Number(adTime)
            }

            Metrics.Arpdau -> {
                val totalImpressions = report.sumImpressions(adTypes)
                val arpDau = if (totalImpressions > 0) {
                    // The eCPM sum divided by the impression count, without /1000, e.g. 2500 / 5 =
                    // 500.0. With no impressions the value is 0.0.
                    report.sumEcpm(adTypes) / totalImpressions.toDouble()
                } else {
                    0.0
                }
                LoadResult.Number(arpDau)
            }

            Metrics.AdTimePerUnit -> {
                val filteredAdTypeStats = report.adTypeStats.filterKeys { it in adTypes }
                // Only the stats of the requested ad types are used, and a null closes value
                // counts as 0.
                val totalCloses = filteredAdTypeStats.values.sumOf { it.closes ?: 0 }
                val adTimePerUnit = if (totalCloses > 0) {
                    report.sumDuration(adTypes).toDouble() / totalCloses.toDouble()
                } else {
                    0.0
                }
                // For example, 6000 of duration over 3 closes gives 2000, which becomes 2.0.
                LoadResult.Number(adTimePerUnit / 1000)
            }
        }
    }

    override suspend fun calculate(
        metric: AdKey,
        context: FetchContext,
    ): LoadResult? {
        // A null matcher means every AdType. An explicit empty set is rejected just below.
        val adTypes = metric.matcher?.adTypes ?: AdType.entries.toSet()
        if (adTypes.isEmpty()) {
            XMediatorLogger.warning(Category.segmentation) { "Session Metrics received empty adTypes. Metric: $metric" }
            return LoadResult.Missing
        }

        val report =
            when (val window = metric.window) {
                SessionWindow -> provider.getReportByKey(context.sessionId)

                is RollingWindow -> {
                    val now = context.now.time
                    // The range ends at now and starts one window duration earlier, e.g. now
                    // 100000 with a 30-second window gives start 70000.
                    val start = now - window.duration.inWholeMilliseconds
                    provider.getReportByRange(start, now)
                }

                LifetimeWindow -> provider.getLifetimeReport()
            }
        // A window with no stored report yields Missing rather than zero values.
        if (report == null) {
            XMediatorLogger.warning(Category.segmentation) { "No report found for window ${metric.window}, context $context" }
            return LoadResult.Missing
        }

        val value = metric.toMetricValue(report, adTypes)
        XMediatorLogger.info(Category.segmentation) {
            "Session Metrics calculated for metric $metric, report $report, adTypes $adTypes, value $value"
        }
        return value
    }
}
