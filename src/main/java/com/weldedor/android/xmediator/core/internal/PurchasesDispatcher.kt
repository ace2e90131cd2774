/*
 * Stores reported purchases through PurchasesStatsDao and reads purchase stats back as
 * MetricReport objects, behind the SuspendDataSource interface. A purchase enters through
 * saveRecord with a null usdAmount. While that amount is missing, countRecords returns it, and
 * saveValue later fills the amount in. The three report methods differ only in the DAO query they
 * use (a time range, one session, or lifetime totals), and each maps its rows with
 * toPurchasesStats. Every method catches Exception, logs it under PurchaseDbLogCategory.TAG and
 * returns a fallback instead of throwing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesStatsReportEntity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchasesDispatcher(
    private val dao: PurchasesStatsDao
) : SuspendDataSource {

    /**
     * Returns false only when the DAO insert returns -1, which is logged as a duplicate id; a
     * stored row and a thrown exception both give true.
     */
    override suspend fun saveRecord(purchase: ReportedPurchase): Boolean {
        return try {
            // This runs before the insert, so duplicates and failed inserts are also logged as
            // being added.
            XMediatorLogger.info(Category(PurchaseDbLogCategory.TAG)) { addPurchaseLogMessage(purchase) }
            // usdAmount starts null, which puts the row in the set countRecords returns until
            // saveValue fills it.
            val result = dao.insert(
                PurchaseRecord(
                    id = purchase.id,
                    sessionId = purchase.sessionId,
                    date = purchase.date,
                    amount = purchase.amount,
                    currency = purchase.currency,
                    usdAmount = null,
                    sku = purchase.sku,
                    name = purchase.name,
                )
            ) != -1L
            if (!result) {
                XMediatorLogger.warning(Category(PurchaseDbLogCategory.TAG)) { duplicatePurchaseLogMessage(purchase) }
            }
            result
        } catch (ex: Exception) {
            XMediatorLogger.error(Category(PurchaseDbLogCategory.TAG)) { addPurchaseErrorMessage(ex) }
            // A failed insert is not reported as a duplicate
            true
        }
    }

    /**
     * Despite the name, this returns the stored purchases whose usdAmount is still missing, mapped
     * back to ReportedPurchase.
     */
    override suspend fun countRecords(): List<ReportedPurchase> {
        return try {
            XMediatorLogger.debug(Category(PurchaseDbLogCategory.TAG)) { purchasesWithoutUsdLogMessage() }
            // The arguments are positional, so their order must match the ReportedPurchase
            // constructor; usdAmount is not carried back.
            dao.getPurchasesWithoutUsdAmount().map { purchase: PurchaseRecord ->
                ReportedPurchase(
                    purchase.id,
                    purchase.sessionId,
                    purchase.date,
                    purchase.amount,
                    purchase.currency,
                    purchase.sku,
                    purchase.name,
                )
            }
        } catch (ex: Exception) {
            XMediatorLogger.error(Category(PurchaseDbLogCategory.TAG)) { purchasesWithoutUsdErrorMessage(ex) }
            // On a DAO error the caller sees an empty list, the same as when no purchase is
            // pending.
            listOf()
        }
    }

    /**
     * Sets the usdAmount of the stored purchase with this id. Errors are logged and swallowed, so
     * the caller gets no signal of failure.
     */
    override suspend fun saveValue(purchaseId: String, usdAmount: Double) {
        try {
            XMediatorLogger.info(Category(PurchaseDbLogCategory.TAG)) { updatePurchaseLogMessage(purchaseId, usdAmount) }
            dao.updateUsdAmount(purchaseId, usdAmount)
        } catch (ex: Exception) {
            XMediatorLogger.error(Category(PurchaseDbLogCategory.TAG)) {
                updatePurchaseErrorMessage(purchaseId, ex)
            }
        }
    }

    /**
     * Reads the DAO stats rows between min and max and wraps them in one MetricReport; nothing is
     * deleted here. No rows give a report with an empty list, and an exception gives null.
     */
    override suspend fun deleteRecordsBetween(min: Long, max: Long): MetricReport? {
        return try {
            XMediatorLogger.debug(Category(PurchaseDbLogCategory.TAG)) { reportRangeLogMessage(min, max) }
            val report: List<PurchasesStatsReportEntity> = dao.getStatsBetween(min, max)
            MetricReport(report.map { it.toPurchasesStats() })
        } catch (ex: Exception) {
            XMediatorLogger.error(Category(PurchaseDbLogCategory.TAG)) { reportErrorMessage(ex) }
            null
        }
    }

    /**
     * Builds the report from the stats of the session whose id is key, so key must be a session
     * id; errors give null.
     */
    override suspend fun findByKey(key: String): MetricReport? {
        return try {
            XMediatorLogger.debug(Category(PurchaseDbLogCategory.TAG)) { sessionReportLogMessage(key) }
            dao.getSessionStats(sessionId = key)
                .map { it.toPurchasesStats() }
                .let(::MetricReport)
        } catch (ex: Exception) {
            XMediatorLogger.error(Category(PurchaseDbLogCategory.TAG)) { sessionReportErrorMessage(key, ex) }
            null
        }
    }

    /**
     * Returns a MetricReport of the DAO's lifetime stats rows, and nothing is deleted. Errors give
     * null.
     */
    override suspend fun deleteAll(): MetricReport? {
        return try {
            XMediatorLogger.debug(Category(PurchaseDbLogCategory.TAG)) { lifetimeReportLogMessage() }
            dao.getLifetimeStats()
                .map { it.toPurchasesStats() }
                .let(::MetricReport)
        } catch (ex: Exception) {
            XMediatorLogger.error(Category(PurchaseDbLogCategory.TAG)) { lifetimeReportErrorMessage(ex) }
            null
        }
    }

    /**
     * These builders run inside the logger lambdas, so each string is built only when the logger
     * invokes its lambda.
     */
    private companion object {
        fun addPurchaseLogMessage(purchase: ReportedPurchase): String {
            return "Adding purchase: $purchase"
        }

        fun addPurchaseErrorMessage(ex: Exception): String {
            return "Error adding purchase: ${ex.message}"
        }

        fun purchasesWithoutUsdLogMessage(): String {
            return "Getting purchases without usd amount"
        }

        fun purchasesWithoutUsdErrorMessage(ex: Exception): String {
            return "Error getting purchases without usd amount: ${ex.message}"
        }

        fun updatePurchaseLogMessage(purchaseId: String, usdAmount: Double): String {
            return "Updating purchase $purchaseId with usd amount: $usdAmount"
        }

        fun updatePurchaseErrorMessage(purchaseId: String, ex: Exception): String {
            return "Error updating purchase $purchaseId with usd amount: ${ex.message}"
        }

        fun reportRangeLogMessage(min: Long, max: Long): String {
            return "Getting report from $min to $max"
        }

        fun reportErrorMessage(ex: Exception): String {
            return "Error getting report: ${ex.message}"
        }

        fun sessionReportLogMessage(sessionId: String): String {
            return "Getting report for session $sessionId"
        }

        fun sessionReportErrorMessage(sessionId: String, ex: Exception): String {
            return "Error getting report for session $sessionId: ${ex.message}"
        }

        fun lifetimeReportLogMessage(): String {
            return "Getting lifetime report"
        }

        fun lifetimeReportErrorMessage(ex: Exception): String {
            return "Error getting lifetime report: ${ex.message}"
        }

        /**
         * Logs only the id, unlike addPurchaseLogMessage, which prints the whole purchase.
         */
        fun duplicatePurchaseLogMessage(purchase: ReportedPurchase): String {
            return "Duplicate purchase, skipping notify: ${purchase.id}"
        }
    }
}
