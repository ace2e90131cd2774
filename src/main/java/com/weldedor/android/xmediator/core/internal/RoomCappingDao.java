/*
 * Stores, reads and prunes waterfall result rows, and prunes impression detail rows, in a Room
 * database. Each interface method hands a lambda to DBUtil.performSuspending: writes run as
 * non-read-only transactions and reads run read-only without one. The lambda calls a static helper
 * that prepares the SQL, binds parameters by 1-based position, steps through the rows and closes
 * the statement in a finally block. Row helpers map the columns ecpm, network, session_counter and
 * timestamp, in that order, to a WaterfallResultRecord.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomCappingDao implements WaterfallResultDao {
    /**
     * Every query and write goes through this database via DBUtil.performSuspending.
     */
    @NotNull public final RoomDatabase database;
    /**
     * Created once per DAO in the constructor and used only by insertRecord.
     */
    @NotNull public final WaterfallResultInsertAdapter converter;

    public RoomCappingDao(@NotNull XMediatorDatabase_Impl database) {
        this.database = database;
        this.converter = new WaterfallResultInsertAdapter();
    }

    @Override
    @Nullable
    public final Object addResult(@NotNull WaterfallResultEntity record, @NotNull Continuation<? super Unit> continuation) {
        // false and true request a write connection inside a transaction, so the insert commits or
        // rolls back as a whole.
        Object result = DBUtil.performSuspending(
                database,
                false,
                true,
                connection -> insertRecord(this, record, connection),
                continuation
        );
        // A COROUTINE_SUSPENDED marker is passed up so the caller suspends; any finished result is
        // replaced by Unit to match the declared return.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final Unit insertRecord(RoomCappingDao dao, WaterfallResultEntity record, SQLiteConnection connection) {
        dao.converter.insert(connection, record);
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getResultsCurrentSessions(@NotNull String adUnitId, long startTimestamp, int statsLimit, @NotNull Continuation<? super List<WaterfallResultRecord>> continuation) {
        // Read-only and outside a transaction, as for every query here. The argument named
        // startTimestamp is compared with session_counter, not timestamp. For ad unit "a", value 5
        // and limit 10, this returns the oldest ten rows of session 5.
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> selectAdUnitStatsRows("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter = ? order by timestamp asc limit ?", adUnitId, startTimestamp, statsLimit, connection),
                continuation
        );
    }

    public static final List<WaterfallResultRecord> selectAdUnitStatsRows(String sql, String adUnitId, long startTimestamp, int statsLimit, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The positions follow the placeholders: ad unit, session value, row limit.
            statement.bindText(1, adUnitId);
            statement.bindLong(2, startTimestamp);
            statement.bindLong(3, statsLimit);
            ArrayList<WaterfallResultRecord> list = new ArrayList<>();
            while (statement.step()) {
                // ecpm is read as a double and narrowed to float for the record.
                float f = (float) statement.getDouble(0);
                String text = statement.getText(1);
                long l1 = statement.getLong(2);
                long l2 = statement.getLong(3);
                // Records are appended in step order, so the list keeps the query's ordering.
                list.add(new WaterfallResultRecord(f, text, l1, l2));
            }
            return list;
        } finally {
            // Runs even when stepping or reading a column throws, so the prepared statement is
            // always released.
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getLastResults(@NotNull String key, int limit, @NotNull Continuation<? super List<WaterfallResultRecord>> continuation) {
        // Returns the newest rows first, at most limit of them for the ad unit; SQLite treats a
        // negative limit as no limit.
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> selectStatsByIndexRows("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? order by timestamp desc limit ?", key, limit, connection),
                continuation
        );
    }

    public static final List<WaterfallResultRecord> selectStatsByIndexRows(String sql, String key, int limit, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, key);
            statement.bindLong(2, limit);
            ArrayList<WaterfallResultRecord> list = new ArrayList<>();
            while (statement.step()) {
                float f = (float) statement.getDouble(0);
                String text = statement.getText(1);
                long l1 = statement.getLong(2);
                long l2 = statement.getLong(3);
                list.add(new WaterfallResultRecord(f, text, l1, l2));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getTimestampLastCall(@NotNull String key, @NotNull Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> queryCountByKeyRows("select timestamp from waterfall_results where ad_unit = ? order by timestamp desc limit 1", key, connection),
                continuation
        );
    }

    public static final Long queryCountByKeyRows(String sql, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Only the ad unit is bound, since the query already caps the result at one row.
            statement.bindText(1, key);
            // Yields the newest timestamp for the ad unit, or null when the ad unit has no rows or
            // that column is NULL.
            return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getResultsPreviousSessions(@NotNull String key, long startTimestamp, int limit, @NotNull Continuation<? super List<WaterfallResultRecord>> continuation) {
        // Covers the limit sessions before the given one: value 10 and limit 3 select
        // session_counter 7, 8 and 9, oldest first, with no cap on the row count.
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> selectSessionStatsRows("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter >= (? - ?) and session_counter < ? order by timestamp asc", key, startTimestamp, limit, connection),
                continuation
        );
    }

    public static final List<WaterfallResultRecord> selectSessionStatsRows(String sql, String key, long startTimestamp, int limit, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, key);
            statement.bindLong(2, startTimestamp);
            statement.bindLong(3, limit);
            // The same value fills placeholders two and four: it is the base of the lower bound
            // and also the exclusive upper bound.
            statement.bindLong(4, startTimestamp);
            ArrayList<WaterfallResultRecord> list = new ArrayList<>();
            while (statement.step()) {
                float f = (float) statement.getDouble(0);
                String text = statement.getText(1);
                long l1 = statement.getLong(2);
                long l2 = statement.getLong(3);
                list.add(new WaterfallResultRecord(f, text, l1, l2));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getLifecycleCount(long timestamp, @NotNull String key, @NotNull Continuation<? super Long> continuation) {
        // Counts rows for one session value and ad unit; the long argument is matched against
        // session_counter.
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> queryLongByTimeRows("select count(*) from waterfall_results where session_counter = ? and ad_unit = ?", timestamp, key, connection),
                continuation
        );
    }

    public static final long queryLongByTimeRows(String sql, long timestamp, String key, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, timestamp);
            statement.bindText(2, key);
            // count(*) returns a row even when nothing matches, giving 0; the 0L fallback covers a
            // step that yields no row.
            return statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object deleteOutdatedResults(int minValue, long minTimestamp, @NotNull Continuation<? super Unit> continuation) {
        // Keeps only the newest minValue rows stamped at or after minTimestamp. With cutoff 1000,
        // limit 2 and rows stamped 900, 1100, 1200 and 1300, only 1200 and 1300 survive.
        Object result = DBUtil.performSuspending(
                database,
                false,
                true,
                connection -> deleteWaterfallRows("delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= ?\n                            order by timestamp desc limit ?)", minTimestamp, minValue, connection),
                continuation
        );
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final Unit deleteWaterfallRows(String sql, long maxAgeMillis, int maxRecords, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The caller's minTimestamp lands in maxAgeMillis as the timestamp cutoff, and
            // minValue lands in maxRecords as the row cap.
            statement.bindLong(1, maxAgeMillis);
            statement.bindLong(2, maxRecords);
            // A single step executes the delete; it returns no rows, so the step result is
            // ignored.
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object deleteOutdatedImpression(int minValue, long minTimestamp, @NotNull Continuation<? super Unit> continuation) {
        // Applies the same keep-newest rule as deleteOutdatedResults to impression_details.
        Object result = DBUtil.performSuspending(
                database,
                false,
                true,
                connection -> deleteImpressionRows("delete from  impression_details \n                        where id NOT IN (\n                            select id from impression_details \n                            where timestamp >= ?\n                            order by timestamp desc limit ?)", minTimestamp, minValue, connection),
                continuation
        );
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final Unit deleteImpressionRows(String sql, long maxAgeMillis, int maxRecords, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, maxAgeMillis);
            statement.bindLong(2, maxRecords);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object getEcpmsById(@NotNull String key, long timestamp, @NotNull Continuation<? super List<Float>> continuation) {
        // Returns every ecpm for the ad unit from timestamp on, oldest first, or an empty list
        // when nothing matches.
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> queryFloatValuesRows("select ecpm from waterfall_results where ad_unit = ? and timestamp >= ? order by timestamp asc", key, timestamp, connection),
                continuation
        );
    }

    public static final List<Float> queryFloatValuesRows(String sql, String key, long timestamp, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, key);
            statement.bindLong(2, timestamp);
            ArrayList<Float> list = new ArrayList<>();
            while (statement.step()) {
                // Each ecpm double is narrowed to float and boxed.
                list.add(Float.valueOf((float) statement.getDouble(0)));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    @Override
    @Nullable
    public final Object getLastSessionCount(@NotNull Continuation<? super Long> continuation) {
        // Spans all ad units: returns the session counter of the most recent row, or null for an
        // empty table.
        return DBUtil.performSuspending(
                database,
                true,
                false,
                connection -> queryLatestLongRows("select session_counter from waterfall_results order by timestamp desc limit 1", connection),
                continuation
        );
    }

    public static final Long queryLatestLongRows(String sql, SQLiteConnection connection) {
        // No parameters are bound because the query takes none.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
        } finally {
            statement.close();
        }
    }
}
