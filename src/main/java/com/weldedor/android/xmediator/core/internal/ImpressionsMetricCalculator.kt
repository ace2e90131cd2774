/*
 * Computes capping metric values from stored impression stats. calculate rejects a metric whose
 * matcher has an empty ad type or ad space list. Otherwise it builds an ordered filter set from
 * the matcher and the time window and passes it to calculateValue, which picks the store query by
 * metric id. The result is logged under the capping metrics category, and unsupported ids yield
 * LoadResult.Missing instead of a number.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ImpressionsMetricCalculator(
    store: ImpressionStatsRepositoryDefault,
) : AdFetcher {
    /**
     * Typed as the interface, so every query below goes through ImpressionStatsRepository.
     */
    val store: ImpressionStatsRepository = store

    override suspend fun calculate(
        key: Metric,
        context: FetchContext,
    ): LoadResult {
        // A null matcher or null list passes this check and just adds no filter; only a list that
        // is present but empty returns Missing.
        if (key.matcher?.adTypes?.isEmpty() == true || key.matcher?.adSpaces?.isEmpty() == true) {
            XMediatorLogger.warning(Category.cappingMetrics) { emptyAdTypesMessage() }
            return LoadResult.Missing
        }

        val filters = LinkedHashSet<StatsFilter>()
        key.matcher?.adTypes?.toSet()?.let {
            filters.add(StatsFilter.AdTypesFilter(it))
        }
        key.matcher?.adSpaces?.toSet()?.let {
            filters.add(StatsFilter.AdSpacesFilter(it))
        }

        // With a one hour rolling window and now at 7,200,000 ms, the range runs from 3,600,000 to
        // 7,200,000; a lifetime window adds no time filter.
        val windowFilter = when (key.window) {
            CappingTimespan.SessionWindow -> StatsFilter.SessionIdFilter(context.sessionId)
            is CappingTimespan.RollingWindow -> StatsFilter.DateRangeFilter(
                start = context.now.time - key.window.duration.inWholeMilliseconds,
                end = context.now.time,
            )

            CappingTimespan.LifetimeWindow -> null
        }
        windowFilter?.let { filters.add(it) }

        val result = calculateValue(key, filters)

        // Logged at info level even when the result is Missing.
        XMediatorLogger.info(Category.cappingMetrics) { resultMessage(result, key) }

        return result
    }

    suspend fun calculateValue(
        key: Metric,
        filters: LinkedHashSet<StatsFilter>,
    ): LoadResult {
        return when (key.id) {
            // These ids are recognised but not computed from this store.
            MatcherField.NetworkAdUnitLoadCount,
            MatcherField.NetworkAdUnitAdShowSuccessCount,
            MatcherField.NetworkAdUnitImpressionCount,
            MatcherField.NetworkAdUnitErrorCount,
            MatcherField.SetPriceAdUnitLoadCount,
            MatcherField.SetPriceAdUnitErrorCount,
            MatcherField.DaySinceFirst,
            MatcherField.DaysSinceLastShow,
            MatcherField.DaysSinceLastLoadSuccess,
            -> {
                XMediatorLogger.warning(Category.cappingMetrics) { unhandledMessage(key) }
                LoadResult.Missing
            }

            MatcherField.TotalAdImpressionCount -> LoadResult.Number(
                value = store.impressionCount(filters).toInt().toDouble(),
            )

            // Sum and duration results are divided by 1000 before being returned, so a sum of 2500
            // yields 2.5.
            MatcherField.TotalImpressionsAdTotal -> LoadResult.Number(
                value = store.valueSum(filters) / 1000.0,
            )

            MatcherField.TotalImpressionsAdAverage -> LoadResult.Number(
                value = store.valueAverage(filters).toDouble(),
            )

            MatcherField.SetPriceAdUnitAdShowSuccessCountinUsd -> LoadResult.Number(
                value = store.revenueSum(filters) / 1000.0,
            )

            MatcherField.TotalNetworkErrorCount -> LoadResult.Number(
                value = store.valueAverage(filters).toDouble(),
            )

            MatcherField.NetworkAdUnitImpressionTotal -> LoadResult.Number(
                value = store.durationSum(filters).toLong() / 1000.0,
            )
        }
    }

    private companion object {
        fun emptyAdTypesMessage(): String {
            return "Impression Metrics received empty adTypes or adSpaces"
        }

        fun resultMessage(
            result: LoadResult,
            key: Metric,
        ): String {
            return "Impression Metrics returned $result for ${key.id}"
        }

        fun unhandledMessage(key: Metric): String {
            return "Impression Metrics received unhandled ${key.id}"
        }
    }
}
