/*
 * Captures an ad unit, a session counter and a limit, and on invoke runs one of two fixed
 * waterfall_results queries through RoomCappingDao on the SQLiteConnection passed in. As a
 * Function1, it receives the connection from its caller at run time instead of storing it.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class SqlQueryCall implements Function1 {
    public final String adUnit;
    public final long sessionCounter;
    public final int limit;
    public final int caseIndex;

    /**
     * Parameter order is limit, index, counter, ad unit, unlike the order in which the values go
     * to the query helpers.
     */
    public SqlQueryCall(int limit, int caseIndex, long sessionCounter, String adUnit) {
        this.caseIndex = caseIndex;
        this.adUnit = adUnit;
        this.sessionCounter = sessionCounter;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The query text keeps rows of one ad unit whose session_counter is at least the
                // second value minus the third and below the fourth; with 10, 3 and 10 that is
                // sessions 7 to 9, oldest first.
                return RoomCappingDao.b("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter >= (? - ?) and session_counter < ? order by timestamp asc", this.adUnit, this.sessionCounter, this.limit, (SQLiteConnection) obj);
            default:
                // This query text keeps rows of a single session_counter and caps how many come
                // back with LIMIT.
                return RoomCappingDao.a("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = ? and session_counter = ? order by timestamp asc limit ?", this.adUnit, this.sessionCounter, this.limit, (SQLiteConnection) obj);
        }
    }
}
