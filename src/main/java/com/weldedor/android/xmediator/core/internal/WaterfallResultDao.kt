/*
 * Room data access for the waterfall_results table, plus pruning of impression_details. Rows enter
 * only through addResult. The reads then select rows by ad unit, session_counter and timestamp.
 * They return either single values (latest session counter, latest timestamp, per-session count),
 * lists of eCPMs, or WaterfallResultRecord projections of ecpm, network, session_counter and
 * timestamp. Both delete queries rank rows by the timestamp column and keep the same window of
 * newest rows.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Room access for stored waterfall results and impression details; each method is a suspend
 * function whose result arrives through the continuation.
 */
@Dao
internal interface WaterfallResultDao {

    /**
     * Plain insert under Room's default conflict strategy, which aborts the insert when a primary
     * key clashes.
     */
    @Insert
    suspend fun addResult(result: WaterfallResultEntity)

    /**
     * Returns null when the table is empty.
     */
    @Query("select session_counter from waterfall_results order by timestamp desc limit 1")
    suspend fun getLastSessionCount(): Long?

    @Query("select count(*) from waterfall_results where session_counter = :since and ad_unit = :placementId")
    suspend fun getLifecycleCount(since: Long, placementId: String): Long

    /**
     * Newest timestamp for this ad unit only; null when the unit has no row, even if other units
     * have rows.
     */
    @Query("select timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit 1")
    suspend fun getTimestampLastCall(placementId: String): Long?

    /**
     * The epoch limit is inclusive; for example, with limit 1000 a row at timestamp 1000 is kept.
     */
    @Query("select ecpm from waterfall_results where ad_unit = :id and timestamp >= :capacity order by timestamp asc")
    suspend fun getEcpmsById(id: String, capacity: Long): List<Float>

    /**
     * Keeps at most rowsLimit newest rows that are no older than epochLimit and deletes all
     * others, including every row older than the limit.
     */
    @Query("delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= :threshold\n                            order by timestamp desc limit :limit)")
    suspend fun deleteOutdatedResults(limit: Int, threshold: Long)

    /**
     * Rows of one ad unit whose session_counter equals the passed value, oldest first. The limit
     * keeps the earliest rows, so with 5 matching rows and lastCount 2 the two oldest are
     * returned.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter = :sessionTimeoutMs order by timestamp asc limit :lastCount")
    suspend fun getResultsCurrentSessions(placementId: String, sessionTimeoutMs: Long, lastCount: Int): List<WaterfallResultRecord>

    /**
     * Covers the maxSessions sessions just before the current one; for example, current 10 and max
     * 3 gives sessions 7 through 9.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter >= (:currentSessionLimit - :limit) and session_counter < :currentSessionLimit order by timestamp asc")
    suspend fun getResultsPreviousSessions(placementId: String, currentSessionLimit: Long, limit: Int): List<WaterfallResultRecord>

    /**
     * Same retention rule as for waterfall results, applied to impression details.
     */
    @Query("delete from  impression_details \n                        where id NOT IN (\n                            select id from impression_details \n                            where timestamp >= :threshold\n                            order by timestamp desc limit :keepCount)")
    suspend fun deleteOutdatedImpression(keepCount: Int, threshold: Long)

    /**
     * Unlike the session queries, this one is sorted newest first, so maxCount 3 returns the three
     * latest rows of the ad unit.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit :maxCount")
    suspend fun getLastResults(placementId: String, maxCount: Int): List<WaterfallResultRecord>
}
