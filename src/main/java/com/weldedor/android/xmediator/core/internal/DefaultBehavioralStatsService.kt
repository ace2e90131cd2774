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
        coroutineScope { GenerateLastSessionReportsJob(sessionIds, this@DefaultBehavioralStatsService, reports).generate(this) }
        return reports
    }
}
