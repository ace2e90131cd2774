/*
 * A one-argument function whose two constructors share the index, a long and an untyped arg slot.
 * Cases 0 to 5 treat the invoke argument as a SQLiteConnection and arg as a String, passing a
 * fixed SQL statement, the long and the string to SessionStatsDao, RoomCappingDao or
 * ImpressionStatsDaoImpl. The default treats the argument as a DrawScope and arg as a
 * LegacyTextFieldState for CoreTextFieldKt.m. The contents of arg must therefore match the index,
 * since arg is cast only on use.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class NativeFallbackPaywallRecompose implements Function1 {
    /**
     * Typed as Object so it can hold either a String or a LegacyTextFieldState; each branch casts
     * it back.
     */
    public final Object arg;
    public final int index;
    public final long longValue;

    /**
     * Takes long, String, then index; its arg suits the SQL branches.
     */
    public NativeFallbackPaywallRecompose(long j, String str, int i) {
        this.index = i;
        this.longValue = j;
        this.arg = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Close cases add one to a close counter and add the long to a duration sum for
                // the row whose session_id equals the string. For example, long 4000 on
                // sum_apo_duration 1000 gives 5000.
                return SessionStatsDao.updateApoCloses(
                        "\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + ?\n        WHERE session_id = ?\n        ",
                        this.longValue, (String) this.arg, connection);
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return SessionStatsDao.updateIttCloses(
                        "\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ",
                        this.longValue, (String) this.arg, connection);
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return SessionStatsDao.updateRewCloses(
                        "\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ",
                        this.longValue, (String) this.arg, connection);
            }
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Here the long fills the session_counter placeholder and the string the ad_unit
                // placeholder, matching their order in the SQL.
                return RoomCappingDao.countWaterfallResults(
                        "select count(*) from waterfall_results where session_counter = ? and ad_unit = ?", this.longValue,
                        (String) this.arg, connection);
            }
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Placeholder order flips in this query, so the string comes before the long:
                // ad_unit, then an inclusive timestamp lower bound, with rows ascending by time.
                return RoomCappingDao.selectEcpmsSince(
                        "select ecpm from waterfall_results where ad_unit = ? " + "and timestamp >= ? " +
                                "order by timestamp asc", (String) this.arg, this.longValue, connection);
            }
            case 5: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Replaces duration on the impression whose id equals the string; the long
                // overwrites the old value rather than adding to it.
                return ImpressionStatsDaoImpl.updateDuration("UPDATE impressions SET duration = ? WHERE id = ?", this.longValue,
                        (String) this.arg, connection);
            }
            default: {
                // The only branch not using SQLite. Index 6 or any out-of-range index reaches it,
                // so such instances need arg to hold a LegacyTextFieldState.
                DrawScope drawScope = (DrawScope) obj;
                return CoreTextFieldKt.m((LegacyTextFieldState) this.arg, this.longValue, drawScope);
            }
        }
    }

    /**
     * Takes arg first as a plain Object, which lets it hold the LegacyTextFieldState the default
     * branch casts to.
     */
    public NativeFallbackPaywallRecompose(Object obj, long j, int i) {
        this.index = i;
        this.arg = obj;
        this.longValue = j;
    }
}
