package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.coroutineScope

internal class BehavioralStatsService(
    private val statsRepository: StatsRepository,
    private val segmentRepository: SegmentRepository,
    private val statsApi: StatsApi,
    private val sessionStore: SessionStore,
    private val timeProvider: TimeProvider,
    private val configuration: Configuration,
    private val segmentService: SegmentService,
) : InstanceHolder<BehavioralStatsTimeSeries> {

    companion object {

        fun generatingMessage() = "Generating reports..."

        fun alreadyGeneratedMessage() = "Reports already generated"

        fun reportsMessage(value: BehavioralStatsService) = "Generated reports: ${value.reports}"
    }

    private var reports: BehavioralStatsTimeSeries? = null

    override fun getInstance(): BehavioralStatsTimeSeries? = reports

    override suspend fun refresh() {
        XMediatorLogger.info(SegmentSessionLog.tag) { generatingMessage() }

        // Reports are built once per service instance; later refreshes are no-ops.
        if (reports != null) {
            XMediatorLogger.debug(SegmentSessionLog.tag) { alreadyGeneratedMessage() }
            return
        }

        val mappedStatsByTime = buildStatsByTime()

        val lastSessionSegments = buildLastSessionReports()

        reports = BehavioralStatsTimeSeries(mappedStatsByTime, lastSessionSegments)

        XMediatorLogger.debug(SegmentSessionLog.tag) { reportsMessage(this) }
    }

    private suspend fun buildStatsByTime(): MutableMap<Long, ValuesBySessionId> {
        val processingStartTime = timeProvider.currentMillis()
        // Each timeframe in seconds becomes a map key; its window runs back that many seconds from
        // one start time shared by all timeframes.
        val reportTimeframesSeconds = statsApi.fetch().reportTimeframesSeconds
        val statsByTime = mutableMapOf<Long, ValuesBySessionId>()
        for (timeframeSeconds in reportTimeframesSeconds) {
            // Example: start 1,000,000 ms and a 60 s timeframe give fromTimestamp 940,000.
            val fromTimestamp = processingStartTime - timeframeSeconds * 1000L
            val sessionStart = configuration.sessionInfo.sessionStart
            coroutineScope {
                statsByTime[timeframeSeconds] =
                    statsRepository.calculateStatsPerSession(fromTimestamp, timeframeSeconds, sessionStart)
            }
        }
        return statsByTime
    }

    private suspend fun buildLastSessionReports(): MutableMap<String, AdEvent>? {
        // Fetches the stats config again instead of reusing the one from buildStatsByTime.
        val statsConfig = statsApi.fetch()
        val sessionsCount = statsConfig.reportLastSessions
        // A missing, zero or negative session count turns off last-session reports, giving null
        // rather than an empty map.
        if (sessionsCount == null || sessionsCount <= 0) return null

        val segmentSessions = segmentService.load(configuration.currentSession.id, sessionsCount)
            ?: return null

        val segmentsBySession = mutableMapOf<String, AdEvent>()
        coroutineScope {
            segmentSessions.forEach { segmentSession ->
                val segments = segmentRepository.getSegments(segmentSession.sessionId)
                // Sessions without an id are skipped even though their segments were already
                // loaded.
                segmentSession.sessionId?.let {
                    segmentsBySession[it] = segments
                }
            }
        }

        return segmentsBySession
    }
}
