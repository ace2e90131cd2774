/*
 * Computes purchase-based capping metrics, purchase count or amount spent, over a window for an
 * evaluation context. calculate first rejects an empty SKU set, then fetches the session report
 * for the metric's window from the repository and passes it to calculateMetric, which sums the
 * matching purchases. Each missing input yields MetricCondition.Missing with a warning rather than
 * an exception.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchasesMetricCalculator(val repository: SessionRepository) : BidRequestHandler {

    override suspend fun calculate(key: Metric, context: EvaluationContext): MetricCondition? {
        val skus = key.matcher?.skus
        // A null SKU set means every SKU counts; an empty set would match nothing, so it is
        // returned as Missing instead of being summed.
        if (skus != null && skus.isEmpty()) {
            XMediatorLogger.warning(CAPPING_METRICS_CATEGORY) { emptySkuMessage() }
            return MetricCondition.Missing
        }

        val report = when (key.window) {
            is StatsWindow.RollingWindow -> {
                // The window ends at now: with now at 10,000,000 ms and a one-hour window,
                // sessions from 6,400,000 to 10,000,000 are requested.
                val fromTime = context.now.time - key.window.duration.inWholeMilliseconds
                val toTime = context.now.time
                repository.getSessionsBetween(fromTime, toTime)
            }

            StatsWindow.LifetimeWindow -> repository.getLifetimeSessions()
            StatsWindow.SessionWindow -> repository.getSessionById(context.sessionId)
        }
        if (report == null) {
            XMediatorLogger.warning(CAPPING_METRICS_CATEGORY) { noReportMessage(key, context) }
            return MetricCondition.Missing
        }

        val result = calculateMetric(key, report, skus)

        XMediatorLogger.info(CAPPING_METRICS_CATEGORY) { returnedMetricMessage(result, key) }
        return result
    }

    companion object {
        fun emptySkuMessage() = "Purchases Metrics received empty sku"
        fun noReportMessage(key: Metric, context: EvaluationContext) =
            "Purchases Metrics found no report for window ${key.window}, context $context"

        fun unhandledMetricMessage(key: Metric) = "Purchases Metrics received unhandled ${key.id}"
        fun returnedMetricMessage(result: MetricCondition?, key: Metric) =
            "Purchases Metrics returned $result for metric ${key.id}"

        fun calculateMetric(
            key: Metric,
            report: MetricReport,
            skus: Set<String>?
        ): MetricCondition? = when (key.id) {
            // Both handled ids use the same SKU filter, so a null skus includes every purchase in
            // the report.
            Metric.MetricId.PurchasesCount ->
                MetricCondition.Number(
                    report.purchases
                        .filter { skus == null || it.sku in skus }
                        .sumOf { it.purchaseCount.toLong() }
                        .toDouble()
                )

            Metric.MetricId.AmountSpent ->
                MetricCondition.Number(
                    report.purchases
                        .filter { skus == null || it.sku in skus }
                        .sumOf { it.totalAmount }
                )

            else ->
                MetricCondition.Missing.also {
                    XMediatorLogger.warning(CAPPING_METRICS_CATEGORY) { unhandledMetricMessage(key) }
                }
        }
    }
}
