/*
 * Binds one PurchaseRecord to Room's insert statement for the purchases table, writing its eight
 * fields as positional parameters in the column-list order.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class PurchaseInsertAdapter extends EntityInsertAdapter {
    public PurchaseInsertAdapter() {
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        // Positions 1 to 8 must stay in step with the column order in createQuery; reordering
        // either side writes values into the wrong columns.
        PurchaseRecord purchaseRecord = (PurchaseRecord) obj;
        statement.bindText(1, purchaseRecord.getId());
        statement.bindText(2, purchaseRecord.getSessionId());
        statement.bindLong(3, purchaseRecord.getDate());
        statement.bindDouble(4, purchaseRecord.getAmount());
        statement.bindText(5, purchaseRecord.getCurrency());
        Double amountUsd = purchaseRecord.getUsdAmount();
        // Amount in USD, sku and name may be null and are then bound as SQL NULL.
        if (amountUsd == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(6, amountUsd);
        }
        String sku = purchaseRecord.getSku();
        if (sku == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, sku);
        }
        String name = purchaseRecord.getName();
        if (name == null) {
            statement.bindNull(8);
            return;
        }
        statement.bindText(8, name);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a constraint instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `purchases` (`id`,`session_id`,`date`,`amount`,`currency`,`amount_usd`,`sku`,`name`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
