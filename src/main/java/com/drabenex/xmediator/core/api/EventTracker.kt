package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.weldedor.android.xmediator.core.internal.EventHandler

/**
 * Each overload forwards straight to the matching EventHandler callback, adding no filtering or
 * buffering.
 */
class EventTracker(private val tracker: EventHandler) {
    fun track(purchaseEvent: PurchaseEvent) {
        tracker.onPurchase(purchaseEvent)
    }

    fun track(adOpportunityEvent: AdOpportunityEvent) {
        tracker.onAdOpportunity(adOpportunityEvent)
    }

    fun track(appEvent: AppEvent) {
        tracker.onAppEvent(appEvent)
    }
}
