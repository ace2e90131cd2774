/*
 * Contract for purchase tracking and reporting; every member suspends, and the three reads return
 * one MetricReport shape at different scopes.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Keeps the purchases the app reports, sends them to the backend and reads their stats reports
 * (null where the store failed to read them).
 */
internal interface PurchaseEventService {
    suspend fun track(event: PurchaseEvent)

    /**
     * The scopes are a timestamp range here, then one session, then all time.
     */
    suspend fun getSessionsBetween(fromTimestamp: Long, toTimestamp: Long): MetricReport?

    suspend fun getSessionById(sessionId: String): MetricReport?

    suspend fun getLifetimeReport(): MetricReport?

    /** Sends again the kept purchases the backend has not converted to USD yet. */
    suspend fun retryUnconvertedPurchases()
}
