/*
 * Room-backed store for the purchases table. Each public method hands a lambda to
 * DBUtil.performSuspending: the writes (insert, updateUsdAmount) run with read-only false and
 * inside a transaction, while the reads run read-only without one. The static helpers prepare a
 * statement on the given connection, bind parameters, step through the rows and close the
 * statement in finally. The three report queries group by sku and return the purchase count, the
 * sum of amount_usd and how many rows still lack amount_usd.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesStatsReportEntity;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PurchasesStatsDao2 implements PurchasesStatsDao {
    /**
     * Declared as RoomDatabase, though the constructor only accepts SessionStatsDatabase_Impl.
     */
    @NotNull
    public final RoomDatabase database;
    /**
     * Created once per DAO and used by insert to run the INSERT.
     */
    @NotNull
    public final PurchaseInsertAdapter insertAdapter;

    public PurchasesStatsDao2(@NotNull SessionStatsDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new PurchaseInsertAdapter();
    }

    /**
     * Reads report rows by column position: 0 is sku (may be null), 1 purchaseCount, 2
     * totalAmount, 3 unconvertedCount. j and j2 fill the BETWEEN bounds, which SQL treats as
     * inclusive, so rows dated exactly j or j2 are counted. Example: sku "gem" with amount_usd
     * values 1.99, NULL and 0.99 in range gives count 3, total 2.98 and unconverted 1.
     */
    public static final List<PurchasesStatsReportEntity> queryReportsInRange(String str, long j, long j2, SQLiteConnection _connection) {
        SQLiteStatement prepare = _connection.prepare(str);
        try {
            prepare.bindLong(1, j);
            prepare.bindLong(2, j2);
            ArrayList<PurchasesStatsReportEntity> arrayList = new ArrayList<>();
            while (prepare.step()) {
                String text = prepare.isNull(0) ? null : prepare.getText(0);
                double double_ = prepare.getDouble(2);
                // Counts are narrowed with (int), which keeps only the low 32 bits, so a count
                // above Integer.MAX_VALUE would wrap.
                arrayList.add(new PurchasesStatsReportEntity(text, (int) prepare.getLong(1), double_, (int) prepare.getLong(3)));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the statement even when step or row mapping throws.
            prepare.close();
        }
    }

    @Override
    @Nullable
    public final Object updateUsdAmount(@NotNull String str, double d, @NotNull Continuation<? super Unit> updatePurchaseUsdAmountContinuation) {
        // The amount d is bound first (SET amount_usd) and the id str second (WHERE id), matching
        // the placeholder order rather than the parameter order.
        Object performSuspending = DBUtil.performSuspending(this.database, false, true, connection -> applyUsdAmountUpdate("\n        UPDATE purchases\n        SET amount_usd = ?\n        WHERE id = ?\n        ", d, str, connection), updatePurchaseUsdAmountContinuation);
        return performSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? performSuspending : Unit.INSTANCE;
    }

    /**
     * A single step executes the UPDATE; if no row has the given id, nothing changes and no error
     * is raised.
     */
    public static final Unit applyUsdAmountUpdate(String str, double d, String str2, SQLiteConnection _connection) {
        SQLiteStatement prepare = _connection.prepare(str);
        try {
            prepare.bindDouble(1, d);
            prepare.bindText(2, str2);
            prepare.step();
            return Unit.INSTANCE;
        } finally {
            prepare.close();
        }
    }

    @Override
    @Nullable
    public final Object insert(@NotNull PurchaseRecord purchaseEntity, @NotNull Continuation<? super Long> insertPurchaseContinuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> insertPurchaseOnConnection(this, purchaseEntity, connection), insertPurchaseContinuation);
    }

    @Override
    @Nullable
    public final Object getStatsBetween(long j, long j2, @NotNull Continuation<? super List<PurchasesStatsReportEntity>> getReportsBetweenContinuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> queryReportsInRange("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN ? AND ?\n            GROUP BY sku\n        ", j, j2, connection), getReportsBetweenContinuation);
    }

    @Override
    @Nullable
    public final Object getLifetimeStats(@NotNull Continuation<? super List<PurchasesStatsReportEntity>> getLifetimeReportContinuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> queryAllReports("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ", connection), getLifetimeReportContinuation);
    }

    @Override
    @Nullable
    public final Object getPurchasesWithoutUsdAmount(@NotNull Continuation<? super List<PurchaseRecord>> purchasesWithoutUsdAmountContinuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> readAllPurchases("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ", connection), purchasesWithoutUsdAmountContinuation);
    }

    @Override
    @Nullable
    public final Object getSessionStats(@NotNull String str, @NotNull Continuation<? super List<PurchasesStatsReportEntity>> getReportContinuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> queryReportsByName("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = ?\n            GROUP BY sku\n        ", str, connection), getReportContinuation);
    }

    /**
     * Looks up each column index by name once, before the loop; getColumnIndexOrThrow throws if
     * the result lacks a column. id, session_id, date, amount and currency are read without null
     * checks, while amount_usd, sku and name become null for NULL cells. Values reach
     * PurchaseRecord in the order id, session_id, date, amount, currency, amount_usd, sku, name.
     */
    public static final List<PurchaseRecord> readAllPurchases(String str, SQLiteConnection _connection) {
        SQLiteStatement prepare = _connection.prepare(str);
        try {
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "session_id");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "date");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "amount");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "currency");
            int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "amount_usd");
            int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "sku");
            int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "name");
            ArrayList<PurchaseRecord> arrayList = new ArrayList<>();
            while (prepare.step()) {
                String text = prepare.getText(columnIndexOrThrow);
                String text2 = prepare.getText(columnIndexOrThrow2);
                long j_ = prepare.getLong(columnIndexOrThrow3);
                double double_ = prepare.getDouble(columnIndexOrThrow4);
                String text3 = prepare.getText(columnIndexOrThrow5);
                Double dValueOf = prepare.isNull(columnIndexOrThrow6) ? null : Double.valueOf(prepare.getDouble(columnIndexOrThrow6));
                String text4 = prepare.isNull(columnIndexOrThrow7) ? null : prepare.getText(columnIndexOrThrow7);
                String text5 = prepare.isNull(columnIndexOrThrow8) ? null : prepare.getText(columnIndexOrThrow8);
                arrayList.add(new PurchaseRecord(text, text2, j_, double_, text3, dValueOf, text4, text5));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    /**
     * Binds str2 to the single placeholder, which in getSessionStats is session_id; rows are
     * mapped by position as in queryReportsInRange.
     */
    public static final List<PurchasesStatsReportEntity> queryReportsByName(String str, String str2, SQLiteConnection _connection) {
        SQLiteStatement prepare = _connection.prepare(str);
        try {
            prepare.bindText(1, str2);
            ArrayList<PurchasesStatsReportEntity> arrayList = new ArrayList<>();
            while (prepare.step()) {
                String text = prepare.isNull(0) ? null : prepare.getText(0);
                double double_ = prepare.getDouble(2);
                arrayList.add(new PurchasesStatsReportEntity(text, (int) prepare.getLong(1), double_, (int) prepare.getLong(3)));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    /**
     * Binds no parameters; the row mapping matches queryReportsInRange.
     */
    public static final List<PurchasesStatsReportEntity> queryAllReports(String str, SQLiteConnection _connection) {
        SQLiteStatement prepare = _connection.prepare(str);
        try {
            ArrayList<PurchasesStatsReportEntity> arrayList = new ArrayList<>();
            while (prepare.step()) {
                String text = prepare.isNull(0) ? null : prepare.getText(0);
                double double_ = prepare.getDouble(2);
                arrayList.add(new PurchasesStatsReportEntity(text, (int) prepare.getLong(1), double_, (int) prepare.getLong(3)));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }

    /**
     * Delegates to the DAO's insertAdapter on the connection handed over by performSuspending.
     */
    public static final long insertPurchaseOnConnection(PurchasesStatsDao2 purchasesStatsDao2, PurchaseRecord purchaseEntity, SQLiteConnection it) {
        return purchasesStatsDao2.insertAdapter.insertAndReturnId(it, purchaseEntity);
    }
}
