/*
 * Tracks segmentation sessions and the ads seen in them. start writes the current session through
 * impressionTracker and registers a CacheListener so sessionRegistry can start and stop a periodic
 * updater. It also follows visibilityFlow, and both ticks and visibility changes launch
 * saveSession with the registry's current session info. Impression and close events read that same
 * session info and store the eCPM or the duration with it. The update interval comes from
 * configRepository, whose fetchFor runs for each new configuration passed to loadAdRequest.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
internal class SegmentationSessionService(
    private val scope: CoroutineScope,
    private val sessionStore: AppVisibilityMonitor,
    private val sessionUpdater: AdTimeoutTracker,
    val sessionRegistry: CacheRegistry,
    val impressionTracker: MediationStore,
    private val configRepository: SessionSource,
    private val dispatchers: LazyDependencies,
) : AdLoader2 {

    fun startSessionUpdater() {
        XMediatorLogger.debug(SegmentationLogTag.TAG) { sessionUpdaterStartingMessage() }
        sessionUpdater.onTick { onSessionTick() }

        // The interval is fetched on the IO dispatcher, so the tracker starts only after fetch
        // returns; a second call while the tracker runs keeps the existing schedule.
        scope.launch(dispatchers.ioLazy.value) {
            val config = configRepository.fetch()
            // The same value serves as both the period and the initial delay, so 30000 gives ticks
            // at 30 s, 60 s and 90 s.
            val timeInterval = config.intervalUpdateTimeMs
            // The first tick waits one full interval
            if (sessionUpdater.isRunning().not()) sessionUpdater.start(timeInterval, timeInterval)
        }
    }

    fun stopSessionUpdater() {
        XMediatorLogger.debug(SegmentationLogTag.TAG) { sessionUpdaterStoppingMessage() }
        sessionUpdater.stopTicks()
        sessionUpdater.stop()
    }

    override fun start() {
        XMediatorLogger.info(SegmentationLogTag.TAG) { segmentationStartedMessage() }
        scope.launch(dispatchers.ioLazy.value) { createNewEvent() }
        // Hands the updater's start and stop to the registry, so periodic ticks follow its
        // listener callbacks rather than start() itself.
        sessionRegistry.addListener(CacheListener(::startSessionUpdater, ::stopSessionUpdater))
        sessionStore.visibilityFlow
            .onEach(::onSessionTimesUpdate)
            .launchIn(scope)
    }

    override suspend fun loadAdWithFloat(type: AdType, f: Float) {
        XMediatorLogger.info(SegmentationLogTag.TAG) { impressionTrackedMessage(type, f) }
        // Both tracking calls read the session at the moment of the event, so each stored record
        // is tied to whichever session is current then.
        val session = sessionRegistry.getSessionInfo()
        impressionTracker.saveWithEcpm(session, type, f)
    }

    override suspend fun loadAdWithLong(type: AdType, l: Long) {
        XMediatorLogger.info(SegmentationLogTag.TAG) { closeTrackedMessage(type, l) }
        val session = sessionRegistry.getSessionInfo()
        impressionTracker.saveWithDuration(session, type, l)
    }

    override suspend fun getReportByRange(l: Long, l1: Long) = impressionTracker.saveTimestamps(l, l1)

    override suspend fun getReportByKey(s: String): SessionStatsReport? {
        return impressionTracker.loadById(s)
    }

    override fun saveSession(session: SessionInfo) = impressionTracker.remove(session)

    /** The session's row is added once; each tick and each visibility change updates its durations. */
    private suspend fun createNewEvent() = impressionTracker.save(sessionRegistry.getSessionInfo())

    private fun onSessionTimesUpdate(visibility: AppVisibility) {
        scope.launch(dispatchers.ioLazy.value) { saveSession(sessionRegistry.getSessionInfo()) }
    }

    override suspend fun loadAdRequest(config: SegmentationSessionConfiguration) {
        XMediatorLogger.info(SegmentationLogTag.TAG) { savingConfigurationMessage(config) }
        configRepository.fetchFor(config)
    }

    companion object {
        private fun segmentationStartedMessage() = "Segmentation service started"
        private fun sessionUpdaterStartingMessage() = "Starting session updater"
        private fun sessionUpdaterStoppingMessage() = "Stopping session updater"
        private fun impressionTrackedMessage(type: AdType, f: Float) = "Impression tracked: $type, $f"
        private fun closeTrackedMessage(type: AdType, l: Long) = "Close tracked: $type, $l"
        private fun savingConfigurationMessage(config: SegmentationSessionConfiguration) =
            "Saving configuration: $config"

        private fun SegmentationSessionService.onSessionTick() {
            scope.launch(dispatchers.ioLazy.value) { saveSession(sessionRegistry.getSessionInfo()) }
        }
    }
}
