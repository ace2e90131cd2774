/*
 * Records purchases, notifies about them after they are stored, and answers report queries by
 * handing them straight to the repository. `track` saves a `ReportedPurchase` first and notifies
 * only after a successful save. `retryUnconvertedPurchases` later notifies again about whatever
 * the repository's `countRecords` returns, when its toggle allows.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class DefaultPurchaseEventService(
    private val purchaseRepository: SuspendDataSource,
    private val purchaseNotifier: PurchaseNotifier,
    sessionTracker: Describable,
    uuidGenerator: UuidGenerator,
    systemClock: SystemClock2,
) : PurchaseEventService {
    private val sessionIdProvider = sessionTracker

    override suspend fun track(event: PurchaseEvent) {
        XMediatorLogger.info(Category.PURCHASE) { "Tracking purchase: $event" }

        // The event's `transactionId` is kept only when it is non-null and the toggle is on;
        // otherwise a fresh random UUID string becomes the id, so every purchase has one.
        val purchaseId = event.transactionId
            ?.takeIf { XMediatorToggles.isPurchaseTransactionIdEnabled }
            ?: UUID.randomUUID().toString()

        // The session value is taken from the tracker's `describe()` at call time, and the
        // timestamp is wall-clock milliseconds.
        val reportedPurchase =
            ReportedPurchase(
                purchaseId,
                sessionIdProvider.describe(),
                System.currentTimeMillis(),
                event.amount,
                event.currency,
                event.sku,
                event.name,
            )

        val saved = purchaseRepository.saveRecord(reportedPurchase)

        // A false save stops here, so the notifier never hears of a purchase the repository did
        // not accept.
        if (!saved) {
            return
        }

        purchaseNotifier.notifyPurchase(reportedPurchase)
    }

    override suspend fun getSessionsBetween(
        fromTimestamp: Long,
        toTimestamp: Long,
    ): MetricReport? {
        XMediatorLogger.info(Category.PURCHASE) { "Getting report from $fromTimestamp to $toTimestamp" }
        // The bounds are passed on unchanged, and the repository's result, null included, is
        // returned as is.
        return purchaseRepository.deleteRecordsBetween(fromTimestamp, toTimestamp)
    }

    override suspend fun getSessionById(sessionId: String): MetricReport? {
        XMediatorLogger.info(Category.PURCHASE) { "Getting report for session $sessionId" }
        return purchaseRepository.findByKey(sessionId)
    }

    override suspend fun getLifetimeReport(): MetricReport? {
        XMediatorLogger.info(Category.PURCHASE) { "Getting lifetime report" }
        return purchaseRepository.deleteAll()
    }

    override suspend fun retryUnconvertedPurchases() {
        if (!XMediatorToggles.isPurchasesNotifyUnconvertedEnabled) {
            XMediatorLogger.debug(Category.PURCHASE) { "Unconverted purchases notification is disabled" }
            return
        }
        // Each returned record is notified again without being saved again.
        purchaseRepository.countRecords()
            .forEach {
                XMediatorLogger.info(Category.PURCHASE) { "Notifying previously unnotified purchase: $it" }
                purchaseNotifier.notifyPurchase(it)
            }
    }
}
