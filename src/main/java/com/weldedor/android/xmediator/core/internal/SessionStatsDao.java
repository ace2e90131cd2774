package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity;
import com.drabenex.xmediator.mediation.google_ads.internal.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room DAO for per-session ad stats. Each public method hands a statement lambda to DBUtil, and
 * the static run methods bind and execute the SQL on the given connection.
 */
public final class SessionStatsDao implements SessionStatsQueries {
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
    public final Object addSession(@NotNull SessionStatsEntity sessionStatsEntity, @NotNull AddSessionContinuation continuation) {
        // The false and true flags open a write transaction. A read-only call would not persist
        // the insert.
        Object result = DBUtil.performSuspending(database, false, true,
                new ResultHandler(20, this, sessionStatsEntity), continuation);
        // The coroutine suspended, so the marker is passed up and the caller resumes later through
        // the continuation.
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementNativeImpressions(@NotNull String sessionId, double value, @NotNull IncrementImpressionsContinuation continuation) {
        // The integer argument selects which impression column the lambda updates. Here 3 means
        // native, 2 app open, 4 interstitial, 1 banner and 0 rewarded.
        Object result = DBUtil.performSuspending(database, false, true, new ImpressionsUpdateLambda(3, sessionId, value), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementAppOpenImpressions(@NotNull String sessionId, double value, @NotNull IncrementImpressionsContinuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new ImpressionsUpdateLambda(2, sessionId, value), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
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
    public final Object getStatsBetween(long from, long to, @NotNull StatsBetweenContinuation continuation) {
        // The reads use the true and false flags, which makes them read-only and
        // non-transactional. The result is returned directly, whether it is the suspension marker
        // or the report.
        return DBUtil.performSuspending(database, true, false, new androidx.compose.ui.test.E_2(from, to, 2), continuation);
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
    public final Object incrementInterstitialImpressions(@NotNull String sessionId, double value, @NotNull IncrementImpressionsContinuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new ImpressionsUpdateLambda(4, sessionId, value), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementAppOpenCloses(@NotNull String sessionId, long value, @NotNull IncrementClosesContinuation continuation) {
        // The trailing integer selects the close counter. Here 1 means app open, 0 rewarded and 2
        // interstitial.
        Object result = DBUtil.performSuspending(database, false, true, new ClosesUpdateLambda(value, sessionId, 1), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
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
    public final Object incrementRewardedCloses(@NotNull String sessionId, long value, @NotNull IncrementClosesContinuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new ClosesUpdateLambda(value, sessionId, 0), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementRewardedImpressions(@NotNull String sessionId, double value, @NotNull IncrementImpressionsContinuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new ImpressionsUpdateLambda(0, sessionId, value), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getSessionStats(@NotNull String sessionId, @NotNull SessionStatsContinuation continuation) {
        return DBUtil.performSuspending(database, true, false, new androidx.room.support.c(sessionId, 3), continuation);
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
    public final Object getAllStats(@NotNull AllStatsContinuation continuation) {
        return DBUtil.performSuspending(database, true, false, new com.moloco.sdk.internal.H_2(24), continuation);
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
    public final Object getOtherSessionIds(@NotNull String sessionId, int sessionsNeeded, @NotNull OtherSessionIdsContinuation continuation) {
        return DBUtil.performSuspending(database, true, false, new SessionIdsQueryLambda(sessionId, sessionsNeeded, 0), continuation);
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
    public final void updateSessionDurations(@NotNull String sessionId, long totalSessionTimeMs, long activeSessionTimeMs) {
        // This runs blocking on the calling thread inside a write transaction, so it must not be
        // called from the main thread.
        DBUtil.performBlocking(database, false, true, new SessionDurationsLambda(totalSessionTimeMs, activeSessionTimeMs, sessionId));
    }

    public static final Unit runUpdateSessionDurations(String sql, long totalSessionTimeMs, long activeSessionTimeMs, String sessionId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The bind order is total time, then active time, then session id.
            statement.bindLong(1, totalSessionTimeMs);
            statement.bindLong(2, activeSessionTimeMs);
            statement.bindText(3, sessionId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object incrementBannerImpressions(@NotNull String sessionId, double value, @NotNull IncrementImpressionsContinuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new ImpressionsUpdateLambda(1, sessionId, value), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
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
    public final Object incrementInterstitialCloses(@NotNull String sessionId, long value, @NotNull IncrementClosesContinuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new ClosesUpdateLambda(value, sessionId, 2), continuation);
        if (result == Ub.a_2.COROUTINE_SUSPENDED) {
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
