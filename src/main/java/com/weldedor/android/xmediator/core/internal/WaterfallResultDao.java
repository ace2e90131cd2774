package com.weldedor.android.xmediator.core.internal;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room access for stored waterfall results and impression details; each method is a suspend
 * function whose result arrives through the continuation.
 */
@Dao
public interface WaterfallResultDao {

    @Insert
    @Nullable
    Object insertWaterfallResult(@NotNull WaterfallResultEntity entity, @NotNull Tb.c<? super Unit> $completion);

    /**
     * Returns null when the table is empty.
     */
    @Query("select session_counter from waterfall_results order by timestamp desc limit 1")
    @Nullable
    Object getLatestSessionCounter(@NotNull Tb.c<? super Long> $completion);

    @Query("select count(*) from waterfall_results where session_counter = :currentSession and ad_unit = :placementId")
    @Nullable
    Object countSessionWaterfalls(long currentSession, @NotNull String placementId, @NotNull Tb.c<? super Long> $completion);

    @Query("select timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit 1")
    @Nullable
    Object getLatestTimestamp(@NotNull String placementId, @NotNull Tb.c<? super Long> $completion);

    /**
     * The epoch limit is inclusive; for example, with limit 1000 a row at timestamp 1000 is kept.
     */
    @Query("select ecpm from waterfall_results where ad_unit = :placementId and timestamp >= :epochLimit order by timestamp asc")
    @Nullable
    Object getRecentEcpms(@NotNull String placementId, long epochLimit, @NotNull Tb.c<? super List<Float>> $completion);
    /**
     * Keeps at most rowsLimit newest rows that are no older than epochLimit and deletes all
     * others, including every row older than the limit.
     */
    @Query("delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= :epochLimit\n                            order by timestamp desc limit :rowsLimit)")
    @Nullable
    Object deleteOldWaterfallResults(int rowsLimit, long epochLimit, @NotNull Tb.c<? super Unit> $completion);
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter = :currentSession order by timestamp asc limit :maxResults")
    @Nullable
    Object getCurrentSessionResults(@NotNull String placementId, long currentSession, int maxResults, @NotNull Tb.c<? super List<WaterfallResultRecord>> $completion);
    /**
     * Covers the maxSessions sessions just before the current one; for example, current 10 and max
     * 3 gives sessions 7 through 9.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter >= (:currentSession - :maxSessions) and session_counter < :currentSession order by timestamp asc")
    @Nullable
    Object getPreviousSessionResults(@NotNull String placementId, long currentSession, int maxSessions, @NotNull Tb.c<? super List<WaterfallResultRecord>> $completion);
    /**
     * Same retention rule as for waterfall results, applied to impression details.
     */
    @Query("delete from  impression_details \n                        where id NOT IN (\n                            select id from impression_details \n                            where timestamp >= :epochLimit\n                            order by timestamp desc limit :rowsLimit)")
    @Nullable
    Object deleteOldImpressionDetails(int rowsLimit, long epochLimit, @NotNull Tb.c<? super Unit> $completion);
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit :maxResults")
    @Nullable
    Object getRecentWaterfallResults(@NotNull String placementId, int maxResults, @NotNull Tb.c<? super List<WaterfallResultRecord>> $completion);

}
