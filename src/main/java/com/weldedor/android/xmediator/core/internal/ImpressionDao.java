package com.weldedor.android.xmediator.core.internal;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room queries over the impressions table. In the filtered queries, null arguments and list sizes
 * of 0 each disable that filter.
 */
@Dao
public interface ImpressionDao {
    /**
     * The size arguments must equal the list sizes, because an empty IN list would otherwise match
     * nothing. COALESCE makes an empty match return 0.0.
     */
    @Query("\n        SELECT COALESCE(AVG(duration), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object averageDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull AverageDurationContinuation continuation);

    @Query("\n        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object averageEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull AverageEcpmContinuation continuation);

    @Query("SELECT COUNT(*) FROM impressions WHERE ad_type = :adType")
    @Nullable
    Object countByAdType(@NotNull String adType, @NotNull CountImpressionsContinuation continuation);

    @Query("\n        SELECT COUNT(*) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object countSessionImpressions(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull CountSessionImpressionsContinuation continuation);

    /**
     * Strict comparison: rows whose date equals the cutoff are kept.
     */
    @Query("DELETE FROM impressions WHERE date < :cutoffDate")
    @Nullable
    Object deleteBefore(long cutoffDate, @NotNull DeleteOldImpressionsContinuation continuation);

    /**
     * Deletes up to limit rows of the given ad type, oldest date first.
     */
    @Query("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = :adType ORDER BY date ASC LIMIT :limit)")
    @Nullable
    Object deleteOldestByAdType(@NotNull String adType, int limit, @NotNull DeleteOldestImpressionsContinuation continuation);

    @Insert
    @Nullable
    Object insert(@NotNull ImpressionEntity impression, @NotNull AddImpressionContinuation continuation);

    /**
     * Sum of durations; returns 0 instead of NULL when no row matches.
     */
    @Query("\n        SELECT COALESCE(SUM(duration), 0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object sumDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull SumDurationContinuation continuation);

    @Query("\n        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions\n        WHERE (:sessionId IS NULL OR session_id = :sessionId)\n        AND (:startDate IS NULL OR date >= :startDate)\n        AND (:endDate IS NULL OR date <= :endDate)\n        AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END)\n        AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)\n    ")
    @Nullable
    Object sumEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate, @NotNull List<String> adTypes, int adTypesSize, @NotNull List<String> adSpaces, int adSpacesSize, @NotNull SumEcpmContinuation continuation);

    /**
     * Rows with no matching id are not changed.
     */
    @Query("UPDATE impressions SET duration = :duration WHERE id = :id")
    @Nullable
    Object updateDuration(@NotNull String id, long duration, @NotNull UpdateDurationContinuation continuation);
}
