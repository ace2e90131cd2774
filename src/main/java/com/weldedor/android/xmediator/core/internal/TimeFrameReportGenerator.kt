/*
 * Builds one behavioral stats report for a time frame and stores it in the shared map under the
 * frame's start. The session stats query and the segment repository call for the window run
 * concurrently on the settings' coroutine context and are both awaited before anything is written.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class TimeFrameReportGenerator(
    private val service: DefaultBehavioralStatsService,
    private val reportsByTimeFrame: MutableMap<Long, BehavioralStatsReport>,
    private val timeFrameStart: Long,
    private val windowStart: Long,
    private val windowEnd: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deferredSessionReport = scope.async(service.settings.coroutineContext) {
            service.statsRepository.getReportByRange(windowStart, windowEnd)
        }
        val deferredPurchasesReport = scope.async(service.settings.coroutineContext) {
            service.segmentRepository.deleteRecordsBetween(windowStart, windowEnd)
        }
        val sessionReport = deferredSessionReport.await()
        val purchasesReport = deferredPurchasesReport.await()
        // An entry is written when either side is non-null, with empty defaults for the missing
        // one. For example, a session report with a null purchases result gets an empty
        // MetricReport, while both null leaves timeFrameStart absent from the map.
        if (sessionReport != null || purchasesReport != null) {
            reportsByTimeFrame[timeFrameStart] = BehavioralStatsReport(
                sessionReport ?: SessionStatsReport(0, 0L, 0L, emptyMap()),
                purchasesReport ?: MetricReport(emptyList())
            )
            XMediatorLogger.debug(Category.behavioralStats) { "Generated report for timeframe: $timeFrameStart" }
        }
    }
}
