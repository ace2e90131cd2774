/*
 * Reports a purchase only when the purchases-notification toggle is on: it logs the purchase,
 * builds request data from it with purchaseReporter, passes that to purchaseValidator.handle and
 * saves any non-null result under the purchase id. When the toggle is off it only logs that the
 * purchase was skipped.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchaseNotifier(
    private val purchaseStore: SuspendDataSource,
    private val purchaseValidator: ErrorFormatter,
    private val purchaseReporter: AdContextFactory,
) {

    suspend fun notifyPurchase(purchase: ReportedPurchase) {
        if (XMediatorToggles.isPurchasesNotificationEnabled) {
            XMediatorLogger.info(Category(PurchaseLogCategory.TAG)) { notifyingMessage(purchase) }

            val requestData = purchaseReporter.buildContext(purchase)

            // A null result from handle skips the save, so nothing is stored for this purchase id.
            purchaseValidator.handle(requestData)?.also {
                purchaseStore.saveValue(purchase.id, it)
            }
        } else XMediatorLogger.info(Category(PurchaseLogCategory.TAG)) {
            disabledMessage(purchase)
        }
    }

    private companion object {
        private fun notifyingMessage(purchase: ReportedPurchase): String =
            "Notifying purchase: $purchase"

        private fun disabledMessage(purchase: ReportedPurchase): String =
            "Purchase notification is disabled. Skipping purchase: $purchase"
    }
}
