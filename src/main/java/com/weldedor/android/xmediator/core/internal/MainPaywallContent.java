/*
 * Bundles an index, a string and a double into a one-argument function. That function receives a
 * SQLiteConnection and passes an UPDATE statement, the double and the string to a DAO helper.
 * Cases 0 to 4 share one shape over segmentation_session_stats: each adds one to an impression
 * counter and adds the double to the matching ecpm sum column. The default writes amount_usd on
 * purchases instead.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class MainPaywallContent implements Function1 {
    public final int index;
    public final String text;
    public final double value;

    /**
     * This constructor takes the index first, then the string, then the double.
     */
    public MainPaywallContent(int i, String str, double d) {
        this.index = i;
        this.value = d;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        // The cast happens before dispatch, so for every index a non-SQLiteConnection argument
        // fails with ClassCastException.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (index) {
            case 0:
                // The double fills the first placeholder and the string the session_id
                // placeholder. For example, value 1.5 on a row with nat_imps 2 and sum_nat_ecpm
                // 3.0 leaves 3 and 4.5. A session_id with no row changes nothing.
                return SessionStatsDao.updateNatImpressions(
                        "\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + ?\n        WHERE session_id = ?\n        ",
                        this.value, this.text, connection);
            case 1:
                return SessionStatsDao.updateRewImpressions(
                        "\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + ?\n        WHERE session_id = ?\n        ",
                        this.value, this.text, connection);
            case 2:
                return SessionStatsDao.updateBanImpressions(
                        "\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ",
                        this.value, this.text, connection);
            case 3:
                return SessionStatsDao.updateIttImpressions(
                        "\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ",
                        this.value, this.text, connection);
            case 4:
                return SessionStatsDao.updateApoImpressions(
                        "\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ",
                        this.value, this.text, connection);
            default:
                // Reached by index 5 or any value outside 0 to 4. Sets amount_usd to the double
                // for the purchase whose id equals the string, overwriting the value rather than
                // adding to it.
                return PurchasesStatsDao2.updateAmountUsd(
                        "\n        UPDATE purchases\n        SET amount_usd = ?\n        WHERE id = ?\n        ", this.value,
                        this.text, connection);
        }
    }
}
