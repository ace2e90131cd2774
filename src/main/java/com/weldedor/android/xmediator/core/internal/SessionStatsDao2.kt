/*
 * Room generates the SQL access for segmentation_session_stats, which holds one row per session.
 * insertSession adds the row, the increment queries add one impression with its ecpm or one close
 * with its time-to-close, and updateSessionDurations overwrites the durations. The three report
 * queries share one SELECT of totals and differ only in which rows they cover: all of them, one
 * session id, or sessions started in a window. Averages are left to readers, who divide a sum
 * column by its count. Because every increment touches only an existing row, a session must be
 * inserted before its impressions or closes count.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity

/**
 * Room DAO for per-session stats; each increment query updates only the row whose session_id
 * matches.
 */
@Dao
internal interface SessionStatsDao2 {
    /**
     * Aggregates over every row. With no rows, COUNT gives 0 and every SUM gives NULL, so the
     * mapped fields must accept null.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ")
    suspend fun getAllStats(): SessionStatsReportEntity

    /**
     * Returns up to count ids of other sessions, newest insert first by rowId. Example: count 3
     * with five other rows returns the three most recent.
     */
    @Query("\n            SELECT\n                session_id\n                FROM segmentation_session_stats\n            WHERE session_id != :current\n            ORDER BY rowId DESC\n            LIMIT :count\n            ")
    suspend fun getOtherSessionIds(current: String, count: Int): List<String>

    /**
     * Stats for one session; sessionCount is 1 when the row exists and 0 when it doesn't, with the
     * sums NULL.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = :sessionId\n        ")
    suspend fun getSessionStats(sessionId: String): SessionStatsReportEntity

    /**
     * Half-open range: a session starting exactly at until is excluded, so adjacent windows never
     * count it twice.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= :since\n            AND started_at < :until\n        ")
    suspend fun getStatsBetween(since: Long, until: Long): SessionStatsReportEntity

    /**
     * Plain insert with no conflict strategy; a duplicate primary key makes the insert fail.
     */
    @Insert
    suspend fun insertSession(sessionStatsEntity: SessionStatsEntity)

    /**
     * Keeps a close count next to a duration total so the average is sum divided by count, e.g. 3
     * closes totalling 9000 gives 3000 each.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementAppOpenCloses(sessionId: String, timeToClose: Long)

    /**
     * The ecpm sum goes with the impression count; average ecpm is sum_apo_ecpm divided by
     * apo_imps, e.g. 2 impressions summing 3.0 average 1.5.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementAppOpenImpressions(sessionId: String, ecpm: Double)

    /**
     * Banner rows keep impressions and ecpm but no closes, unlike interstitial, rewarded and
     * app-open. Across sessions, average ecpm is SUM(sum_ban_ecpm) divided by SUM(ban_imps). For
     * example, a session with 2 impressions summing 3.0 and one with 1 impression summing 3.0 give
     * 6.0 / 3 = 2.0, not the 2.25 that averaging the two session averages would give.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementBannerImpressions(sessionId: String, ecpm: Double)

    /**
     * When no row matches sessionId, nothing changes and the close is silently dropped.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementInterstitialCloses(sessionId: String, timeToClose: Long)

    /**
     * Adds one interstitial impression and its ecpm in the same statement, so the count and the
     * sum always move together; a missing session row leaves both unchanged.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementInterstitialImpressions(sessionId: String, ecpm: Double)

    /**
     * Native, like banner, has no close counters, and its ecpm is summed the same way: ecpm 0.8 on
     * a row with nat_imps 4 and sum 2.0 leaves 5 and 2.8.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementNativeImpressions(sessionId: String, ecpm: Double)

    /**
     * timeToClose is added, not stored, so after closes of 1000 and 3000 the row holds rew_closes
     * 2 and sum_rew_duration 4000, an average of 2000.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementRewardedCloses(sessionId: String, timeToClose: Long)

    /**
     * Rewarded impressions are counted apart from rewarded closes, so rew_imps and rew_closes can
     * differ, e.g. an impression with no recorded close adds only here.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementRewardedImpressions(sessionId: String, ecpm: Double)

    /**
     * Overwrites both durations instead of adding, so callers pass running totals. This is
     * blocking, not suspending, and must run off the main thread.
     */
    @Query("\n            UPDATE segmentation_session_stats\n            SET active_duration = :activeTime,\n                total_duration = :totalTime\n            WHERE session_id = :sessionId\n        ")
    fun updateSessionDurations(sessionId: String, activeTime: Long, totalTime: Long)
}
