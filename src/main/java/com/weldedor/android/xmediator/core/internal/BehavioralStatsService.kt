/*
 * Builds behavioral stats reports once and exposes them through getInstance, which returns null
 * until refresh has completed. refresh computes one report per configured timeframe and, when the
 * config asks for it, one segment report per recent session, then stores both in a
 * BehavioralStatsTimeSeries. Later refresh calls only log and return, since reports is never reset
 * here.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.coroutineScope

internal class BehavioralStatsService(
    private val statsRepository: DefaultBehavioralStatsService,
    private val segmentRepository: DefaultBehavioralStatsService,
    private val statsApi: SessionSource,
    private val sessionStore: MediationStore,
    private val timeProvider: TimeSource,
    private val configuration: CacheRegistry,
    private val segmentService: AsyncLoader,
) : InstanceHolder {

    companion object {

        fun generatingMessage() = "Generating reports..."

        fun alreadyGeneratedMessage() = "Reports already generated"

        fun reportsMessage(value: BehavioralStatsService) = "Generated reports: ${value.reports}"
    }

    private var reports: BehavioralStatsTimeSeries? = null

    override fun getInstance(): BehavioralStatsTimeSeries? = reports

    override suspend fun refresh() {
        XMediatorLogger.info(Category(SegmentSessionLog.tag)) { generatingMessage() }

        if (reports != null) {
            XMediatorLogger.debug(Category(SegmentSessionLog.tag)) { alreadyGeneratedMessage() }
            return
        }

        val mappedStatsByTime = buildStatsByTime()

        val lastSessionSegments = buildLastSessionReports()

        reports = BehavioralStatsTimeSeries(mappedStatsByTime, lastSessionSegments)

        XMediatorLogger.debug(Category(SegmentSessionLog.tag)) { reportsMessage(this) }
    }

    private suspend fun buildStatsByTime(): MutableMap<Long, BehavioralStatsReport> {
        val processingStartTime = timeProvider.currentMillis()
        // Each builder calls statsApi.fetch() on its own, so the config is fetched twice per
        // refresh.
        val reportTimeframesSeconds = statsApi.fetch().reportTimeframesSeconds
        val statsByTime = mutableMapOf<Long, BehavioralStatsReport>()
        for (timeframeSeconds in reportTimeframesSeconds) {
            // Window start in milliseconds; a 3600-second timeframe with processing start
            // 10,000,000 gives 10,000,000 - 3,600,000 = 6,400,000.
            val fromTimestamp = processingStartTime - timeframeSeconds * 1000L
            // The session start is read again on every iteration rather than once before the loop.
            val sessionStart = configuration.getSessionInfo().startDate
            coroutineScope {
                statsByTime[timeframeSeconds] =
                    statsRepository.calculateStatsPerSession(fromTimestamp, timeframeSeconds, sessionStart)
            }
        }
        return statsByTime
    }

    private suspend fun buildLastSessionReports(): LinkedHashMap<String, BehavioralStatsReport>? {
        val statsConfig = statsApi.fetch()
        val sessionsCount = statsConfig.reportLastSessions
        // A missing, zero or negative session count skips the last-session reports and leaves that
        // part null.
        if (sessionsCount == null || sessionsCount <= 0) return null

        val segmentSessions = segmentService.load(configuration.getSessionInfo().id, sessionsCount)
            ?: return null

        // LinkedHashMap keeps sessions in the order the segment service returned them; a repeated
        // session key overwrites its earlier report.
        val segmentsBySession = LinkedHashMap<String, BehavioralStatsReport>()
        coroutineScope {
            segmentSessions.forEach { segmentSession ->
                val segments = segmentRepository.getSegments(segmentSession)
                segmentSession.let {
                    segmentsBySession[it] = segments
                }
            }
        }

        return segmentsBySession
    }
}
