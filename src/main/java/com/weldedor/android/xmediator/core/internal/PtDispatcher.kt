/*
 * Records per-session ad statistics through the DAO and reads back reports built from them. Every
 * DAO failure is caught and logged instead of being thrown. The write methods work the same way:
 * save inserts a session row, remove rewrites its durations, and saveWithEcpm and saveWithDuration
 * bump per-ad-type counters keyed by session.id. The read methods turn DAO results into a
 * SessionStatsReport through toSessionStatsReport, or return null when the DAO call fails. The
 * companion object only builds the log text.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds no state besides statsDao, so each call goes straight to the DAO. It implements both
 * MediationStore and AsyncLoader.
 */
internal class PtDispatcher(private val statsDao: SessionStatsDao2) : MediationStore, AsyncLoader {

    override suspend fun save(session: SessionInfo) {
        try {
            // Builds the row from id, startDate, activeDuration and totalDuration in that
            // constructor order; a failure here is logged at error level, the only method not
            // using warning.
            statsDao.insertSession(
                SessionStatsEntity(
                    session.id,
                    session.startDate,
                    session.activeDuration,
                    session.totalDuration
                )
            )
        } catch (e: Exception) {
            XMediatorLogger.error(Category.segmentationStats) { SegmentationSessionLog.addSessionErrorMessage(e) }
        }
    }

    /**
     * Not suspend, so the DAO call runs on the caller's thread. It overwrites the active and total
     * durations of the row for session.id. It returns Unit even after a logged failure, so the
     * result never shows whether the update worked.
     */
    override fun remove(session: SessionInfo): Unit? {
        try {
            statsDao.updateSessionDurations(
                sessionId = session.id,
                activeTime = session.activeDuration,
                totalTime = session.totalDuration
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.updateSessionErrorMessage(e) }
        }
        return Unit
    }

    override suspend fun saveWithEcpm(session: SessionInfo, adType: AdType, ecpm: Float) {
        try {
            // The Float ecpm is widened to Double, and each of the five ad types goes to its own
            // impression counter; for example, ecpm 1.5f with REWARDED becomes
            // incrementRewardedImpressions(session.id, 1.5).
            when (adType) {
                AdType.BANNER -> statsDao.incrementBannerImpressions(
                    session.id,
                    ecpm.toDouble()
                )

                AdType.INTERSTITIAL -> statsDao.incrementInterstitialImpressions(
                    session.id,
                    ecpm.toDouble()
                )

                AdType.REWARDED -> statsDao.incrementRewardedImpressions(
                    session.id,
                    ecpm.toDouble()
                )

                AdType.APP_OPEN -> statsDao.incrementAppOpenImpressions(
                    session.id,
                    ecpm.toDouble()
                )

                AdType.NATIVE -> statsDao.incrementNativeImpressions(
                    session.id,
                    ecpm.toDouble()
                )
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.impressionErrorMessage(adType, e) }
        }
    }

    override suspend fun saveWithDuration(session: SessionInfo, adType: AdType, duration: Long) {
        try {
            // Only interstitial, rewarded and app-open ads have close counters. BANNER, NATIVE and
            // any other type fall to else, which logs a warning and stores nothing.
            when (adType) {
                AdType.INTERSTITIAL -> statsDao.incrementInterstitialCloses(
                    session.id,
                    duration
                )

                AdType.REWARDED -> statsDao.incrementRewardedCloses(
                    session.id,
                    duration
                )

                AdType.APP_OPEN -> statsDao.incrementAppOpenCloses(
                    session.id,
                    duration
                )

                else -> XMediatorLogger.warning(Category.segmentationStats) {
                    SegmentationSessionLog.closeAttemptMessage(adType)
                }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.closeErrorMessage(adType, e) }
        }
    }

    override suspend fun saveTimestamps(startTime: Long, endTime: Long): SessionStatsReport? {
        return try {
            // Reads the stats recorded between the two timestamps and converts them to one report;
            // on failure it returns null, and the log message names only startTime.
            statsDao.getStatsBetween(startTime, endTime).toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.reportForDateErrorMessage(startTime, e) }
            null
        }
    }

    override suspend fun loadById(id: String): SessionStatsReport? {
        return try {
            // Report for a single session id; null signals a failed read.
            statsDao.getSessionStats(id).toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.sessionReportErrorMessage(id, e) }
            null
        }
    }

    override suspend fun loadAll(): SessionStatsReport? {
        return try {
            // Report over all stored stats; null signals a failed read.
            statsDao.getAllStats().toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.lifetimeReportErrorMessage(e) }
            null
        }
    }

    override suspend fun load(sessionId: String, count: Int): List<String>? {
        return try {
            // Passes sessionId and count to the DAO unchanged and returns its list as is; null,
            // rather than an empty list, marks a failure.
            statsDao.getOtherSessionIds(sessionId, count)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.segmentationStats) { SegmentationSessionLog.lastSessionIdsErrorMessage(e) }
            null
        }
    }

    /**
     * Each message interpolates e.message. For an exception without a message that yields the text
     * null, for example "Error adding new session: null".
     */
    private companion object SegmentationSessionLog {

        private fun impressionErrorMessage(
            adType: AdType,
            e: Exception
        ): String =
            "Error tracking impression for adType $adType: ${e.message}"

        private fun lastSessionIdsErrorMessage(e: Exception): String =
            "Error getting last session IDs: ${e.message}"

        private fun lifetimeReportErrorMessage(e: Exception): String =
            "Error generating lifetime report: ${e.message}"

        private fun updateSessionErrorMessage(e: Exception): String =
            "Error updating session: ${e.message}"

        /**
         * Not an error: saveWithDuration uses it when an ad type has no close counter.
         */
        private fun closeAttemptMessage(adType: AdType): String =
            "Attempted to track close for ad type $adType"

        private fun closeErrorMessage(
            adType: AdType,
            e: Exception
        ): String =
            "Error tracking close for adType $adType: ${e.message}"

        private fun addSessionErrorMessage(e: Exception): String =
            "Error adding new session: ${e.message}"

        private fun sessionReportErrorMessage(sessionId: String, e: Exception): String =
            "Error generating report for session $sessionId: ${e.message}"

        private fun reportForDateErrorMessage(date: Long, e: Exception): String =
            "Error generating report for date $date: ${e.message}"

    }

}
