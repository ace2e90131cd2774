package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room DAO for per-session ad stats. Each public method hands a statement lambda to DBUtil, and
 * the static run methods bind and execute the SQL on the given connection.
 */
public final class SessionStatsDao implements SessionStatsDao2 {
    @NotNull
    public final RoomDatabase database;
    @NotNull
    public final SessionStatsInsertAdapter insertAdapter;

    public SessionStatsDao(@NotNull SessionStatsDatabase_Impl database) {
        this.database = database;
        insertAdapter = new SessionStatsInsertAdapter();
    }

    // Statement bodies below are run on the connection by the lambdas handed to DBUtil.
    public static final Unit runIncrementInterstitialImpressions(String sql, double value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    public static final Unit runIncrementRewardedImpressions(String sql, double value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object insertSession(@NotNull SessionStatsEntity sessionStatsEntity, @NotNull Continuation<? super Unit> continuation) {
        // The false and true flags open a write transaction. A read-only call would not persist
        // the insert.
        Object result = DBUtil.performSuspending(database, false, true,
                connection -> runAddSession(this, sessionStatsEntity, connection), continuation);
        // The coroutine suspended, so the marker is passed up and the caller resumes later through
        // the continuation.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementNativeImpressions(@NotNull String sessionId, double value, @NotNull Continuation<? super Unit> continuation) {
        // The integer argument selects which impression column the lambda updates. Here 3 means
        // native, 2 app open, 4 interstitial, 1 banner and 0 rewarded.
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementNativeImpressions("\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementAppOpenImpressions(@NotNull String sessionId, double value, @NotNull Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementAppOpenImpressions("\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final Unit runAddSession(SessionStatsDao dao, SessionStatsEntity sessionStatsEntity, SQLiteConnection connection) {
        dao.insertAdapter.insert(connection, sessionStatsEntity);
        return Unit.INSTANCE;
    }

    public static final Unit runIncrementNativeImpressions(String sql, double value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    public static final Unit runIncrementAppOpenImpressions(String sql, double value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getStatsBetween(long from, long to, @NotNull Continuation<? super SessionStatsReportEntity> continuation) {
        // The reads use the true and false flags, which makes them read-only and
        // non-transactional. The result is returned directly, whether it is the suspension marker
        // or the report.
        return DBUtil.performSuspending(database, true, false, connection -> runGetStatsBetween("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= ?\n            AND started_at < ?\n        ", from, to, connection), continuation);
    }

    public static final SessionStatsReportEntity runGetStatsBetween(String sql, long from, long to, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, from);
            statement.bindLong(2, to);
            // The aggregate query must yield one row. With no row, this throws instead of
            // returning null.
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
            }
            // Column indexes 0 to 18 must stay in the order of the SELECT list. The columns read
            // as int are narrowed from long and wrap when the value exceeds the int range.
            return new SessionStatsReportEntity((int) statement.getLong(0), statement.getLong(1), statement.getLong(2),
                    (int) statement.getLong(3), (int) statement.getLong(4), (int) statement.getLong(5),
                    (int) statement.getLong(6), (int) statement.getLong(7), statement.getDouble(8),
                    statement.getDouble(9), statement.getDouble(10), statement.getDouble(11), statement.getDouble(12),
                    (int) statement.getLong(13), (int) statement.getLong(14), (int) statement.getLong(15),
                    statement.getLong(16), statement.getLong(17), statement.getLong(18));
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object incrementInterstitialImpressions(@NotNull String sessionId, double value, @NotNull Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementInterstitialImpressions("\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementAppOpenCloses(@NotNull String sessionId, long value, @NotNull Continuation<? super Unit> continuation) {
        // The trailing integer selects the close counter. Here 1 means app open, 0 rewarded and 2
        // interstitial.
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementAppOpenCloses("\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes are counted as long values, bound with bindLong, unlike impressions, which are bound
     * as doubles.
     */
    public static final Unit runIncrementRewardedCloses(String sql, long value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    public static final Unit runIncrementAppOpenCloses(String sql, long value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementRewardedCloses(@NotNull String sessionId, long value, @NotNull Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementRewardedCloses("\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementRewardedImpressions(@NotNull String sessionId, double value, @NotNull Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementRewardedImpressions("\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getSessionStats(@NotNull String sessionId, @NotNull Continuation<? super SessionStatsReportEntity> continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> runGetSessionStats("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = ?\n        ", sessionId, connection), continuation);
    }

    public static final SessionStatsReportEntity runGetSessionStats(String sql, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, sessionId);
            // When the session id has no row, this throws IllegalStateException rather than
            // returning an empty report.
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
            }
            return new SessionStatsReportEntity((int) statement.getLong(0), statement.getLong(1), statement.getLong(2),
                    (int) statement.getLong(3), (int) statement.getLong(4), (int) statement.getLong(5),
                    (int) statement.getLong(6), (int) statement.getLong(7), statement.getDouble(8),
                    statement.getDouble(9), statement.getDouble(10), statement.getDouble(11), statement.getDouble(12),
                    (int) statement.getLong(13), (int) statement.getLong(14), (int) statement.getLong(15),
                    statement.getLong(16), statement.getLong(17), statement.getLong(18));
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getAllStats(@NotNull Continuation<? super SessionStatsReportEntity> continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> runGetAllStats("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ", connection), continuation);
    }

    public static final SessionStatsReportEntity runGetAllStats(String sql, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (!statement.step()) {
                throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
            }
            return new SessionStatsReportEntity((int) statement.getLong(0), statement.getLong(1), statement.getLong(2),
                    (int) statement.getLong(3), (int) statement.getLong(4), (int) statement.getLong(5),
                    (int) statement.getLong(6), (int) statement.getLong(7), statement.getDouble(8),
                    statement.getDouble(9), statement.getDouble(10), statement.getDouble(11), statement.getDouble(12),
                    (int) statement.getLong(13), (int) statement.getLong(14), (int) statement.getLong(15),
                    statement.getLong(16), statement.getLong(17), statement.getLong(18));
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getOtherSessionIds(@NotNull String sessionId, int sessionsNeeded, @NotNull Continuation<? super List<String>> continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> runGetOtherSessionIds("\n            SELECT\n                session_id\n                FROM segmentation_session_stats\n            WHERE session_id != ?\n            ORDER BY rowId DESC\n            LIMIT ?\n            ", sessionId, sessionsNeeded, connection), continuation);
    }

    public static final List<String> runGetOtherSessionIds(String sql, String sessionId, int sessionsNeeded, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        ArrayList<String> sessionIds;
        try {
            statement.bindText(1, sessionId);
            // The second parameter is bound as the row limit.
            statement.bindLong(2, sessionsNeeded);
            sessionIds = new ArrayList<>();
            // Rows are collected until step returns false. No rows gives an empty list, not an
            // exception.
            while (statement.step()) {
                sessionIds.add(statement.getText(0));
            }
        } finally {
            statement.close();
        }
        return sessionIds;
    }

    @Override
    public final void updateSessionDurations(@NotNull String sessionId, long activeTime, long totalTime) {
        // This runs blocking on the calling thread inside a write transaction, so it must not be
        // called from the main thread.
        DBUtil.performBlocking(database, false, true, connection -> runUpdateSessionDurations("\n            UPDATE segmentation_session_stats\n            SET active_duration = ?,\n                total_duration = ?\n            WHERE session_id = ?\n        ", activeTime, totalTime, sessionId, connection));
    }

    public static final Unit runUpdateSessionDurations(String sql, long activeTime, long totalTime, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The bind order is active time, then total time, then session id, as the SET list names them.
            statement.bindLong(1, activeTime);
            statement.bindLong(2, totalTime);
            statement.bindText(3, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementBannerImpressions(@NotNull String sessionId, double value, @NotNull Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementBannerImpressions("\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final Unit runIncrementBannerImpressions(String sql, double value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindDouble(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementInterstitialCloses(@NotNull String sessionId, long value, @NotNull Continuation<? super Unit> continuation) {
        Object result = DBUtil.performSuspending(database, false, true, connection -> runIncrementInterstitialCloses("\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ", value, sessionId, connection), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final Unit runIncrementInterstitialCloses(String sql, long value, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, value);
            statement.bindText(2, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
