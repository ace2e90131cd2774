package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.weldedor.android.xmediator.core.internal.AppEventListener

/**
 * Each overload forwards straight to the matching AppEventListener callback, adding no filtering or
 * buffering.
 */
class EventTracker(private val tracker: AppEventListener) {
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
