/*
 * Room queries over the impressions table: counts, sums and averages of duration and ecpm that
 * share one filter clause, plus an insert, two pruning deletes and a duration update by id. In the
 * filter clause, a null session id or date skips that bound. A CASE that yields 1 when a size
 * argument is 0 skips that ad type or ad space IN list. One query thus serves every mix of
 * filters.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity


/**
 * Room queries over the impressions table. In the filtered queries, null arguments and list sizes
 * of 0 each disable that filter.
 */
@Dao
internal interface ImpressionDao {
    /**
     * The size arguments must equal the list sizes, because an empty IN list would otherwise match
     * nothing. COALESCE makes an empty match return 0.0.
     */
    @Query("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    suspend fun averageDuration(sessionId: String?, startDate: Long?, endDate: Long?, adTypesNames: List<String>, adTypesFilterSize: Int, adSpaceNames: List<String>, adSpaceFilterSize: Int): Double

    /**
     * Averages ecpm under the same filters: rows of 1.0 and 3.0 give 2.0, and no rows give 0.0
     * instead of null.
     */
    @Query("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    suspend fun averageEcpm(sessionId: String?, startDate: Long?, endDate: Long?, adTypesNames: List<String>, adTypesFilterSize: Int, adSpaceNames: List<String>, adSpaceFilterSize: Int): Double

    /**
     * Counts every row of one ad type across all sessions and dates, with no other filter.
     */
    @Query("SELECT COUNT(*) FROM impressions WHERE ad_type = :adType")
    suspend fun countByAdType(adType: String): Int

    /**
     * Both date bounds are inclusive: start 100 and end 200 keep rows dated 100 and 200. With
     * every filter off, the whole table is counted.
     */
    @Query("\n        SELECT COUNT(*) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    suspend fun countSessionImpressions(sessionId: String?, startDate: Long?, endDate: Long?, adTypesNames: List<String>, adTypesFilterSize: Int, adSpaceNames: List<String>, adSpaceFilterSize: Int): Int

    /**
     * Strict comparison: rows whose date equals the cutoff are kept.
     */
    @Query("DELETE FROM impressions WHERE date < :cutoffDate")
    suspend fun deleteBefore(cutoffDate: Long)

    /**
     * Deletes up to limit rows of the given ad type, oldest date first.
     */
    @Query("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = :adType ORDER BY date ASC LIMIT :limit)")
    suspend fun deleteOldestByAdType(adType: String, limit: Int)

    /**
     * A plain Insert uses Room's default ABORT conflict strategy, so inserting a row whose key
     * already exists fails.
     */
    @Insert
    suspend fun insert(impression: ImpressionEntity)

    /**
     * Sum of durations; returns 0 instead of NULL when no row matches.
     */
    @Query("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    suspend fun sumDuration(sessionId: String?, startDate: Long?, endDate: Long?, adTypesNames: List<String>, adTypesFilterSize: Int, adSpaceNames: List<String>, adSpaceFilterSize: Int): Long

    /**
     * Sums ecpm under the same filters: rows of 1.5 and 2.0 give 3.5, and no rows give 0.0.
     */
    @Query("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    suspend fun sumEcpm(sessionId: String?, startDate: Long?, endDate: Long?, adTypesNames: List<String>, adTypesFilterSize: Int, adSpaceNames: List<String>, adSpaceFilterSize: Int): Double

    /**
     * Rows with no matching id are not changed.
     */
    @Query("UPDATE impressions SET duration = :duration WHERE id = :id")
    suspend fun updateDuration(id: String, duration: Long)
}
