/*
 * Room DAO over a purchases table: it inserts purchase rows, later fills in their USD amount, and
 * aggregates per sku. A row whose amount_usd is null is found by getPurchasesWithoutUsdAmount and
 * set by updateUsdAmount, after which it counts toward totalAmount and leaves unconvertedCount.
 * The three stats queries share one SELECT and differ only in their WHERE clause.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesStatsReportEntity

/**
 * Room generates the implementation at build time, and every method suspends. GROUP BY returns no
 * rows when nothing matches, so a stats list is empty rather than holding one zeroed row.
 * COUNT(id) counts rows with a non-null id. SUM over a sku whose rows are all unconverted yields
 * SQL NULL for totalAmount; for example, two pending purchases give purchaseCount 2, totalAmount
 * NULL and unconvertedCount 2.
 */
@Dao
internal interface PurchasesStatsDao {
    /**
     * Conflict strategy 5 is Room's IGNORE, so a purchase whose key already exists is dropped
     * without replacing the stored row.
     */
    @Insert(onConflict = 5)
    suspend fun insert(purchase: PurchaseRecord): Long

    /**
     * Fills in the USD amount for one purchase; an id that matches no row updates nothing.
     */
    @Query("\n        UPDATE purchases\n        SET amount_usd = :usdAmount\n        WHERE id = :purchaseId\n        ")
    suspend fun updateUsdAmount(purchaseId: String, usdAmount: Double)

    /**
     * Both bounds are inclusive under BETWEEN. totalAmount sums only converted rows, and
     * unconvertedCount counts rows still missing amount_usd, e.g. 3 purchases with one null give
     * purchaseCount 3 and unconvertedCount 1.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN :startDate AND :endDate\n            GROUP BY sku\n        ")
    suspend fun getStatsBetween(startDate: Long, endDate: Long): List<PurchasesStatsReportEntity>

    /**
     * Same per-sku aggregation as the ranged query but over every stored purchase.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ")
    suspend fun getLifetimeStats(): List<PurchasesStatsReportEntity>

    /**
     * Same per-sku aggregation restricted to purchases recorded under one session id.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = :sessionId\n            GROUP BY sku\n        ")
    suspend fun getSessionStats(sessionId: String): List<PurchasesStatsReportEntity>

    /**
     * Returns the purchases whose USD conversion is still pending, so updateUsdAmount can fill
     * them in.
     */
    @Query("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ")
    suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseRecord>
}
