package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Captures a full set of query arguments and, when invoked with a SQLiteConnection, runs one of
 * five ImpressionDaoImpl query helpers on that connection. Every helper receives the same nine
 * captured values in the same order, followed by the connection. The selector therefore decides
 * only which helper runs, not what it is given.
 */
public final class SessionStatsQuery implements Function1 {
    public final int selector;
    public final String sessionId;
    public final String type;
    /**
     * Boxed, so the start and end times may be null; they are passed on as they are.
     */
    public final Long startTime;
    public final Long endTime;
    public final int count;
    public final List items;
    public final int offset;
    public final int limit;
    public final List ids;

    /**
     * Here the selector comes last, after the nine query values, and invoke passes those values in
     * the order they are declared.
     */
    public SessionStatsQuery(String sessionId, String type, Long startTime, Long endTime, int count, List items, int offset, int limit, List ids, int selector) {
        this.selector = selector;
        this.sessionId = sessionId;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.items = items;
        this.offset = offset;
        this.limit = limit;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object p) {
        // 0 to 3 pick queryDoubleDurationBound, queryDoubleBound, queryIntBound and
        // queryDoubleEcpmBound; 4 and any other value pick queryLongBound. The argument must be a
        // SQLiteConnection or the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return ImpressionDaoImpl.queryDoubleDurationBound(
                        sessionId, type, startTime, endTime, count, items, offset, limit, ids,
                        (SQLiteConnection) p);
            case 1:
                return ImpressionDaoImpl.queryDoubleBound(
                        sessionId, type, startTime, endTime, count, items, offset, limit, ids,
                        (SQLiteConnection) p);
            case 2:
                return ImpressionDaoImpl.queryIntBound(
                        sessionId, type, startTime, endTime, count, items, offset, limit, ids,
                        (SQLiteConnection) p);
            case 3:
                return ImpressionDaoImpl.queryDoubleEcpmBound(
                        sessionId, type, startTime, endTime, count, items, offset, limit, ids,
                        (SQLiteConnection) p);
            default:
                return ImpressionDaoImpl.queryLongBound(
                        sessionId, type, startTime, endTime, count, items, offset, limit, ids,
                        (SQLiteConnection) p);
        }
    }
}
