/*
 * Purchases go in through saveRecord, which answers a Boolean, and saveValue records a USD amount
 * under a purchase id. Reads return nullable MetricReport values, or the stored purchases as a
 * list.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Suspending storage of the reported purchases and the stats reports read over them.
 */
internal interface SuspendDataSource {
    suspend fun countRecords(): List<ReportedPurchase>

    suspend fun deleteAll(): MetricReport?

    /**
     * Reads the report of the purchases whose dates fall between the two given bounds.
     */
    suspend fun deleteRecordsBetween(min: Long, max: Long): MetricReport?

    suspend fun findByKey(key: String): MetricReport?

    suspend fun saveRecord(purchase: ReportedPurchase): Boolean

    suspend fun saveValue(purchaseId: String, usdAmount: Double)
}
