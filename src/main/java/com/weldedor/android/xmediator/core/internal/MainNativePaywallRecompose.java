/*
 * A one-argument function that expects a SQLiteConnection. It passes a fixed SQL statement, the
 * stored text and the stored count to one of three DAO helpers chosen by the index. In each
 * statement the text lines up with the first placeholder and the count with the LIMIT placeholder.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class MainNativePaywallRecompose implements Function1 {
    public final int count;
    public final int index;
    public final String text;

    /**
     * Parameters arrive as text, count, then selector index, which differs from the field order.
     */
    public MainNativePaywallRecompose(String str, int i, int i2) {
        this.index = i2;
        this.text = str;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        // The cast runs before the switch, so every branch needs a SQLiteConnection argument.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (index) {
            case 0:
                // Selects session ids other than the given one, newest by rowId first, capped at
                // count rows. For example, count 3 yields at most three other ids.
                return SessionStatsDao.selectPreviousSessionIds(
                        "\n            SELECT\n                session_id\n                FROM segmentation_session_stats\n            WHERE session_id != ?\n            ORDER BY rowId DESC\n            LIMIT ?\n            ",
                        this.text, this.count, connection);
            case 1:
                return RoomCappingDao.selectRecentResults(
                        "select ecpm, network, session_counter, timestamp from " +
                                "waterfall_results where ad_unit = ? order by timestamp desc " + "limit ?",
                        this.text, this.count, connection);
            default:
                // Deletes at most count of the oldest impressions for one ad type. The subquery
                // picks the ids, so ORDER BY and LIMIT apply to the SELECT rather than to the
                // DELETE.
                return ImpressionStatsDaoImpl.deleteOldest(
                        "DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type " + "= ? " +
                                "ORDER BY date ASC LIMIT ?)", this.text, this.count, connection);
        }
    }
}
