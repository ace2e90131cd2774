/*
 * Maps one row of a purchases stats report to the PurchaseStats value, passing its four fields in
 * the same order.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.weldedor.android.xmediator.core.internal.PurchaseStats

class PurchasesStatsReportEntity(
    val sku: String?,
    val purchaseCount: Int,
    val totalAmount: Double,
    val unconvertedCount: Int
) {
    fun toPurchasesStats(): PurchaseStats = PurchaseStats(
        sku,
        purchaseCount,
        totalAmount,
        unconvertedCount
    )
}
