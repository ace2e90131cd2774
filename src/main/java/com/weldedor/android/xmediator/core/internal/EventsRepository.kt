/*
 * Queues event maps under a lock and sends them through SdkApi.events in batches. track builds
 * each event, may drop it by sampling, and appends it to pending. It then either launches an
 * immediate flush or arms one delayed flush job. flush takes and clears the whole queue in one
 * step and sends the copy; on failure it puts the copy back at the front, so order is kept. The
 * AppEventListener callbacks forward to other components first and then call track with their own
 * fields.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.saveViewerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Collects the SDK's tracked events (ad opportunities, app events, purchases and the events of
 * each ad's life) and sends them in batches: at once when BATCH_SIZE are waiting, otherwise
 * FLUSH_DELAY_MILLIS after the first one, unless the backend's events config says otherwise. A batch that fails to send is kept for the next one.
 */
internal class EventsRepository(
    private val api: SdkApi,
    dispatchers: LazyDependencies,
    private val clock: TimeSource = SystemClock2(),
) : AppEventListener {

    /**
     * The SupervisorJob keeps one failed flush or viewer save from cancelling the scope, and with
     * it every other coroutine launched here.
     */
    private val scope = CoroutineScope(dispatchers.ioLazy.value + SupervisorJob())
    /**
     * Shared by the callers of track and by the flush coroutines; every read and change of it
     * happens inside synchronized(pending).
     */
    private val pending = mutableListOf<Map<String, Any?>>()
    /**
     * The armed delayed flush; a new one is armed only when this one is null or no longer active.
     */
    private var scheduled: Job? = null

    override fun onAdOpportunity(adOpportunityEvent: AdOpportunityEvent) =
        track("ad_opportunity", mapOf("ad_type" to adOpportunityEvent.adType.value, "ad_space" to adOpportunityEvent.adSpace))

    override fun onAppEvent(appEvent: AppEvent) {
        // The registry and MmpEventFilter get the event before track runs, so they see it even
        // when sampling drops it.
        XMediatorComponents.mediationRegistry.onAppEvent(appEvent)
        MmpEventFilter.instance?.trackEvent(appEvent)
        track("app_event", mapOf("name" to appEvent.name, "properties" to appEvent.properties?.all, "custom" to appEvent.custom))
    }

    override fun onPurchase(purchaseEvent: PurchaseEvent) {
        XMediatorComponents.trackPurchaseStats(purchaseEvent)
        // "purchase" matches no EventType value, so sampling and batch triggers never apply to it,
        // and the purchase travels as its toString text.
        track("purchase", mapOf("purchase" to purchaseEvent.toString()))
    }

    /** Queues one event; name says what happened, data the details. */
    fun track(name: String, data: Map<String, Any?>) {
        // The backend's sampling lists, per format, the types of event it takes.
        val type = EventType.fromValue(name)
        // Sampling needs both type and adType; when either is null, the event is always kept.
        val adType = AdType.parse(data["ad_type"] as? String)
        // An ad's show events go to the debugging suite's event viewer too, whatever the sampling;
        // its loads' results are saved by AdLoader.
        val viewerType = when (type) {
            EventType.Impression -> ViewerEvent.Type.Impression
            EventType.ImpressionError -> ViewerEvent.Type.ImpressionError
            EventType.Clicked -> ViewerEvent.Type.Clicked
            EventType.EarnedReward -> ViewerEvent.Type.EarnedReward
            EventType.Closed -> ViewerEvent.Type.Closed
            else -> null
        }
        val placementId = data["placement_id"] as? String
        if (viewerType != null && adType != null && placementId != null) trackViewerEvent(viewerType, placementId, adType)
        // Only an explicit false drops the event; a missing config, sampling or filter makes the
        // whole chain null, and the event is kept.
        if (type != null && adType != null && XMediatorComponents.eventsConfig?.sampling?.filterFor(adType)?.accept(type) == false) {
            XMediatorLogger.debug(Category.appEvents) { "Event was filtered out: $type" }
            return
        }
        XMediatorLogger.debug(Category.appEvents) { "Track $name $data" }
        // data is added after type and ts, so a data key named "type" or "ts" replaces them.
        val event = mapOf("type" to name, "ts" to clock.currentMillis()) + data
        // The backend's batch config, where it sent one: a trigger type goes out at once (a banner's
        // too, unless it says to ignore those), else at maxSize waiting or maxIdleMillis after the first.
        val config = XMediatorComponents.eventsConfig?.batch
        // An unknown type or an absent config never forces a send. For example, a banner trigger
        // event with ignoreBanTriggers set waits for size or idle time.
        val triggered = config != null && type in config.triggers && !(config.ignoreBanTriggers && adType == AdType.BANNER)
        // The append and the size check share one lock. With the default BATCH_SIZE of 10, the
        // tenth queued event sends at once. The event is queued before any flush launches.
        val sendNow = synchronized(pending) {
            pending += event
            pending.size >= (config?.maxSize ?: BATCH_SIZE)
        } || triggered
        if (sendNow) {
            // Each immediate send launches its own flush and leaves any armed timer running; when
            // the timer fires later, it may find pending empty.
            scope.launch { flush() }
        } else if (scheduled?.isActive != true) {
            scheduled = scope.launch {
                delay(config?.maxIdleMillis ?: FLUSH_DELAY_MILLIS)
                flush()
            }
        }
    }

    /** Saves an ad's event for the debugging suite's event viewer, without waiting for it. */
    fun trackViewerEvent(type: ViewerEvent.Type, placementId: String, adType: AdType, lifecycleId: String? = null) {
        // The payload is built on the caller's thread before launch; only the save runs on the
        // scope.
        val payload = EventPayloadFactory(placementId, adType, XMediatorComponents.lifecycleState).build()
        scope.launch { XMediatorComponents.saveViewerEvent.execute(null, lifecycleId, type, payload) }
    }

    /** Sends what is waiting; returns whether the backend took it. */
    suspend fun flush(): Boolean {
        // Before initialization, flush returns true and leaves pending untouched for a later
        // flush.
        if (!XMediatorComponents.isInitialized()) return true
        // Copy and clear happen under one lock, so events queued during the send stay in pending
        // and are neither lost nor sent twice.
        val batch = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (batch.isEmpty()) return true
        val sent = try {
            // An unsuccessful response counts as not sent, just as a thrown exception does. A
            // CancellationException is an Exception too, so a cancelled send is also re-queued.
            api.events(EventsRequestBody(XMediatorComponents.lifecycleState.sessionId, XMediatorComponents.appInfo(), batch)).isSuccessful
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.appEvents) { "Events not sent: ${e.message}" }
            false
        }
        // The failed batch goes back ahead of newer events: [a,b] failing while c arrived leaves
        // [a,b,c]. No flush is scheduled here, so the events wait for the next track.
        if (!sent) synchronized(pending) { pending.addAll(0, batch) }
        return sent
    }

    companion object {
        /**
         * Used only when the backend's batch config is absent or has no maxSize.
         */
        const val BATCH_SIZE = 10
        /**
         * The idle wait used when the batch config is absent or has no maxIdleMillis.
         */
        const val FLUSH_DELAY_MILLIS = 5_000L
    }
}
