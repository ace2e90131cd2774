/*
 * Room insert adapter for the waterfall_results table: createQuery supplies the INSERT, and bind
 * fills its eight placeholders from a WaterfallResultEntity.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class WaterfallResultInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement sQLiteStatement, Object obj) {
        WaterfallResultEntity entity = (WaterfallResultEntity) obj;
        // Binding 0 makes nullif(?, 0) yield NULL, so id is inserted as NULL rather than 0.
        sQLiteStatement.bindLong(1, 0);
        // The placement id is stored in the ad_unit column.
        sQLiteStatement.bindText(2, entity.getPlacementId());
        sQLiteStatement.bindText(3, entity.getAdType());
        sQLiteStatement.bindText(4, entity.getNetwork());
        sQLiteStatement.bindLong(5, entity.getSessionCounter());
        sQLiteStatement.bindDouble(6, entity.getEcpm());
        sQLiteStatement.bindLong(7, entity.getLatency());
        sQLiteStatement.bindLong(8, entity.getTimestamp());
    }

    @Override
    public final String createQuery() {
        // OR ABORT means a constraint violation aborts this statement and raises an error.
        return "INSERT OR ABORT INTO `waterfall_results` (`id`,`ad_unit`,`ad_type`,`network`,`session_counter`,`ecpm`,`latency`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
