/*
 * Builds behavioral stats reports for a list of session ids and stores them in the caller's map.
 * For each id it starts a coroutine in the given scope, which in turn loads session stats and
 * purchase metrics in parallel on the background dispatcher and combines them. awaitAll makes
 * generate return only after every session is done. The shared map is written only afterwards from
 * the calling coroutine, in the order of sessionIds.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class GenerateLastSessionReportsJob(
    private val sessionIds: List<String>,
    private val statsService: DefaultBehavioralStatsService,
    private val reports: LinkedHashMap<String, BehavioralStatsReport>
) {

    suspend fun generate(scope: CoroutineScope) {
        val jobs: List<Deferred<Pair<String, BehavioralStatsReport?>>> =
            sessionIds.map { sessionId ->
                scope.async(statsService.settings.backgroundDispatcher) {
                    val sessionReport: Deferred<SessionStatsReport?> = async(statsService.settings.backgroundDispatcher) {
                        statsService.statsRepository.getReportByKey(sessionId)
                    }

                    val purchasesReport: Deferred<MetricReport?> = async(statsService.settings.backgroundDispatcher) {
                        statsService.segmentRepository.findByKey(sessionId)
                    }

                    val sessionStats = sessionReport.await()
                    val purchasesStats = purchasesReport.await()
                    // A session with neither record is skipped; if only one exists, the other gets
                    // an empty default, such as zero counts with an empty map, or an empty metric
                    // list.
                    val data = if (sessionStats == null && purchasesStats == null) {
                        null
                    } else {
                        BehavioralStatsReport(
                            sessionStats ?: SessionStatsReport(0, 0L, 0L, emptyMap()),
                            purchasesStats ?: MetricReport(listOf())
                        )
                    }

                    Pair(sessionId, data)
                }
            }

        // If any lookup throws, awaitAll rethrows it before this loop runs, so no report from this
        // call is stored.
        jobs.awaitAll().forEach { (sessionId, report) ->
            if (report != null) {
                reports[sessionId] = report
                XMediatorLogger.debug(Category(SegmentSessionLog.tag)) { describeSessionReport(sessionId) }
            }
        }
    }

    private companion object {

        fun describeSessionReport(sessionId: String): String = "Generated report for session: $sessionId"
    }
}
