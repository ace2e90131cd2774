/*
 * Room insert adapter for session stats rows: createQuery supplies the SQL and bind fills its
 * placeholders from one entity, so both must list the columns in the same order. session_id is
 * bound as text, the eCPM sums as doubles, and the counts, times and durations as longs.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Binds a SessionStatsEntity to the 20-column insert, every column from the entity.
 */
public final class SessionStatsInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        // The cast and the getClass calls throw before any binding if the object is not a
        // SessionStatsEntity or either argument is null.
        SessionStatsEntity sessionStatsEntity = (SessionStatsEntity) obj;
        sQLiteStatement.getClass();
        sessionStatsEntity.getClass();
        // Indexes are 1-based and follow the column list in createQuery, so inserting a column
        // means moving every later index up by one.
        sQLiteStatement.bindText(1, sessionStatsEntity.getSessionId());
        sQLiteStatement.bindLong(2, sessionStatsEntity.getStartedAt());
        sQLiteStatement.bindLong(3, sessionStatsEntity.getActiveDuration());
        sQLiteStatement.bindLong(4, sessionStatsEntity.getTotalDuration());
        sQLiteStatement.bindLong(5, sessionStatsEntity.getBanImps());
        // The eCPM sums are bound with bindDouble, and every count and duration uses bindLong.
        sQLiteStatement.bindDouble(6, sessionStatsEntity.getSumBanEcpm());
        sQLiteStatement.bindLong(7, sessionStatsEntity.getIttImps());
        sQLiteStatement.bindDouble(8, sessionStatsEntity.getSumIttEcpm());
        sQLiteStatement.bindLong(9, sessionStatsEntity.getIttCloses());
        sQLiteStatement.bindLong(10, sessionStatsEntity.getSumIttDuration());
        sQLiteStatement.bindLong(11, sessionStatsEntity.getRewImps());
        sQLiteStatement.bindDouble(12, sessionStatsEntity.getSumRewEcpm());
        sQLiteStatement.bindLong(13, sessionStatsEntity.getRewCloses());
        sQLiteStatement.bindLong(14, sessionStatsEntity.getSumRewDuration());
        sQLiteStatement.bindLong(15, sessionStatsEntity.getApoImps());
        sQLiteStatement.bindDouble(16, sessionStatsEntity.getSumApoEcpm());
        sQLiteStatement.bindLong(17, sessionStatsEntity.getApoCloses());
        sQLiteStatement.bindLong(18, sessionStatsEntity.getSumApoDuration());
        sQLiteStatement.bindLong(19, sessionStatsEntity.getNatImps());
        sQLiteStatement.bindDouble(20, sessionStatsEntity.getSumNatEcpm());
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `segmentation_session_stats` (`session_id`,`started_at`,`active_duration`,`total_duration`,`ban_imps`,`sum_ban_ecpm`,`itt_imps`,`sum_itt_ecpm`,`itt_closes`,`sum_itt_duration`,`rew_imps`,`sum_rew_ecpm`,`rew_closes`,`sum_rew_duration`,`apo_imps`,`sum_apo_ecpm`,`apo_closes`,`sum_apo_duration`,`nat_imps`,`sum_nat_ecpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
