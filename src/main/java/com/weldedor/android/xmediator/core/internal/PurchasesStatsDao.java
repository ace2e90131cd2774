package com.weldedor.android.xmediator.core.internal;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface PurchasesStatsDao {
    /**
     * Conflict strategy 5 is Room's IGNORE, so a purchase whose key already exists is dropped
     * without replacing the stored row.
     */
    @Insert(onConflict = 5)
    @Nullable
    Object insert(@NotNull PurchaseEntity purchase, @NotNull AddPurchaseContinuation continuation);

    /**
     * Fills in the USD amount for one purchase; an id that matches no row updates nothing.
     */
    @Query("\n        UPDATE purchases\n        SET amount_usd = :usdAmount\n        WHERE id = :purchaseId\n        ")
    @Nullable
    Object updateUsdAmount(@NotNull String purchaseId, double usdAmount, @NotNull UpdatePurchaseUsdAmountContinuation continuation);

    /**
     * Both bounds are inclusive under BETWEEN. totalAmount sums only converted rows, and
     * unconvertedCount counts rows still missing amount_usd, e.g. 3 purchases with one null give
     * purchaseCount 3 and unconvertedCount 1.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN :startDate AND :endDate\n            GROUP BY sku\n        ")
    @Nullable
    Object getStatsBetween(long startDate, long endDate, @NotNull RoomPurchaseReportContinuation continuation);

    /**
     * Same per-sku aggregation as the ranged query but over every stored purchase.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ")
    @Nullable
    Object getLifetimeStats(@NotNull GetLifetimeReportContinuation getLifetimeReportContinuation);

    /**
     * Same per-sku aggregation restricted to purchases recorded under one session id.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = :sessionId\n            GROUP BY sku\n        ")
    @Nullable
    Object getSessionStats(@NotNull String sessionId, @NotNull GetReportContinuation getReportContinuation);

    /**
     * Returns the purchases whose USD conversion is still pending, so updateUsdAmount can fill
     * them in.
     */
    @Query("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ")
    @Nullable
    Object getPurchasesWithoutUsdAmount(@NotNull PurchasesWithoutUsdAmountContinuation continuation);
}
