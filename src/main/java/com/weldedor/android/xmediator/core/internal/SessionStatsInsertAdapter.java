package com.weldedor.android.xmediator.core.internal;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Binds a SessionStatsEntity to the 20-column insert; only the first four columns come from the
 * entity.
 */
public final class SessionStatsInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        SessionStatsEntity sessionStatsEntity = (SessionStatsEntity) obj;
        sQLiteStatement.getClass();
        sessionStatsEntity.getClass();
        // Bind indices are 1-based and must match the column order in createQuery.
        sQLiteStatement.bindText(1, sessionStatsEntity.getSessionId());
        sQLiteStatement.bindLong(2, sessionStatsEntity.getStartedAt());
        sQLiteStatement.bindLong(3, sessionStatsEntity.getActiveDuration());
        sQLiteStatement.bindLong(4, sessionStatsEntity.getTotalDuration());
        // Every per-format impression, eCPM sum, close and duration counter starts at zero on
        // insert.
        sQLiteStatement.bindLong(5, 0L);
        sQLiteStatement.bindDouble(6, 0.0d);
        sQLiteStatement.bindLong(7, 0L);
        sQLiteStatement.bindDouble(8, 0.0d);
        sQLiteStatement.bindLong(9, 0L);
        sQLiteStatement.bindLong(10, 0L);
        sQLiteStatement.bindLong(11, 0L);
        sQLiteStatement.bindDouble(12, 0.0d);
        sQLiteStatement.bindLong(13, 0L);
        sQLiteStatement.bindLong(14, 0L);
        sQLiteStatement.bindLong(15, 0L);
        sQLiteStatement.bindDouble(16, 0.0d);
        sQLiteStatement.bindLong(17, 0L);
        sQLiteStatement.bindLong(18, 0L);
        sQLiteStatement.bindLong(19, 0L);
        sQLiteStatement.bindDouble(20, 0.0d);
    }

    @Override
    public final String createQuery() {
        // INSERT OR ABORT fails on a duplicate session_id, assuming it is a key, and never
        // replaces an existing row.
        return "INSERT OR ABORT INTO `segmentation_session_stats` (`session_id`,`started_at`,`active_duration`,`total_duration`,`ban_imps`,`sum_ban_ecpm`,`itt_imps`,`sum_itt_ecpm`,`itt_closes`,`sum_itt_duration`,`rew_imps`,`sum_rew_ecpm`,`rew_closes`,`sum_rew_duration`,`apo_imps`,`sum_apo_ecpm`,`apo_closes`,`sum_apo_duration`,`nat_imps`,`sum_nat_ecpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
