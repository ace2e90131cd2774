/*
 * Builds BehavioralStatsReport values, each pairing a SessionStatsReport from SessionStatsStore
 * with a MetricReport from SuspendDataSource. Both report methods open a coroutineScope and hand
 * this service and an empty map to a job object that fills the map. They read the map only after
 * the scope returns, which is after every child the job launched in it has finished. getSegments
 * queries the two stores for one key directly, and emptyReport supplies the zero-valued fallback
 * for either half.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The behavioral stats of past sessions: each report pairs a session's stats (impressions, eCPM,
 * closes and times per ad type) with its purchases. The report jobs read both stores through it
 * and run their queries on its settings' contexts.
 */
internal class DefaultBehavioralStatsService(
    val statsRepository: SessionStatsStore,
    val segmentRepository: SuspendDataSource,
    val settings: Settings,
) {
    /** backgroundDispatcher runs the per-session queries, coroutineContext the time-frame ones. */
    class Settings(
        val backgroundDispatcher: CoroutineContext,
        val coroutineContext: CoroutineContext,
    )

    /**
     * The reports of the given sessions, in their order; sessions with neither stats nor purchases
     * are left out.
     */
    suspend fun lastSessionReports(sessionIds: List<String>): LinkedHashMap<String, BehavioralStatsReport> {
        val reports = LinkedHashMap<String, BehavioralStatsReport>()
        /**
         * The LinkedHashMap keeps entries in the order the job inserts them, and the map is
         * returned only after the scope's children finish.
         */
        coroutineScope { GenerateLastSessionReportsJob(sessionIds, this@DefaultBehavioralStatsService, reports).generate(this) }
        return reports
    }

    /**
     * The report of the time frame from..until: the stats and purchases stored between them, empty
     * where neither store has any.
     */
    suspend fun calculateStatsPerSession(from: Long, timeframeSeconds: Long, until: Long): BehavioralStatsReport {
        val reports = mutableMapOf<Long, BehavioralStatsReport>()
        coroutineScope { TimeFrameReportGenerator(this@DefaultBehavioralStatsService, reports, timeframeSeconds, from, until).invoke(this) }
        // Only the entry keyed by timeframeSeconds is read, so any other keys the job adds are
        // dropped. With no entry under that key, the all-zero report is returned.
        return reports[timeframeSeconds] ?: emptyReport()
    }

    /** One session's report: its stats and its purchases, each empty where its store has none. */
    suspend fun getSegments(sessionId: String): BehavioralStatsReport =
        BehavioralStatsReport(
            statsRepository.getReportByKey(sessionId) ?: emptyReport().sessionReport,
            segmentRepository.findByKey(sessionId) ?: emptyReport().purchasesReport,
        )

    /**
     * Zero counts and times with an empty map and list, built fresh on each call; getSegments
     * takes only the half it needs from it.
     */
    private fun emptyReport() = BehavioralStatsReport(SessionStatsReport(0, 0L, 0L, emptyMap()), MetricReport(emptyList()))
}
