package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.api.entities.AppEvent

/**
 * Capability interface for network adapters that receive app-level events
 * via [MediationNetworkManager.onAppEvent].
 *
 * Not all mediation networks need to track app lifecycle events; only
 * those that implement this interface will receive event callbacks
 * from [MediationNetworkManager.onAppEvent].
 */
interface MediationAdapterEventTracker {
    /**
     * Called when an app-level event is tracked.
     *
     * @param event The [AppEvent] containing the event category and data.
     */
    fun trackEvent(event: AppEvent)
}
