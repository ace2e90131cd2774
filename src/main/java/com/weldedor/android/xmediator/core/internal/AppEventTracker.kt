/*
 * Tracks one app event in a fixed order: log it, hand it to the validator, send it as an AppEvent
 * with no event key, record the send result in the store, then forward the event to the MMP
 * filter.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class DefaultAppEventTracker(
    private val eventValidator: AppEventListener2,
    private val eventSender: EventReporter,
    private val eventStore: PhaseRecorder,
) : AppEventHandler {

    override suspend fun handleAppEvent(appEvent: AppEvent) {
        XMediatorLogger.info(Category.appEvents) {
            "Tracking app event: $appEvent"
        }
        eventValidator.onAppEvent(appEvent)
        eventStore.onResult(
            eventSender.send(
                eventKey = null,
                eventType = EventType.AppEvent,
                eventData = AppEventData(appEvent.name, appEvent.properties, appEvent.custom)
            )
        )
        // Skipped when no MMP filter instance exists.
        MmpEventFilter.instance?.trackEvent(appEvent)
    }
}
