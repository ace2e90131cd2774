/*
 * Collects viewer events in a concurrent sorted set and flushes them to the API as one
 * BatchRequest. onResult adds each event, then flushes at once when the event's trigger is
 * configured (banner events can be excluded) or when the set size reaches a multiple of maxSize;
 * otherwise it arms a one-shot idle timer that flushes later. sendEvents swaps the set out
 * atomically, builds the request on the calling thread and posts it from a background scope. On an
 * HTTP error the events are put back and the idle timer is re-armed, so they go out with a later
 * flush.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BatchNotifierService(
    private val config: BatchNotifierConfiguration,
    private val apiService: ConfigHolder,
    private val batchConfig: SettingsHolder,
    private val coroutineProvider: LazyDependencies,
    private val deviceInfoProvider: InstanceHolder,
) : PhaseRecorder {

    /**
     * Supplies the timestamp stamped on each outgoing batch.
     */
    private val clock: TimeSource = UptimeClock()
    private val scope: CoroutineScope = defaultScope(
        coroutineProvider.ioLazy.value + AppDispatchers.Default
    )

    /**
     * The reference is swapped for a fresh set on every flush; the skip-list set keeps events in
     * their compareTo order and drops any that compare equal.
     */
    private val pendingEvents = AtomicReference(ConcurrentSkipListSet<ViewerEventBatch>())
    /**
     * Null means no idle flush is pending, and startIdleTimer creates one only in that state.
     */
    private var idleTimer: Timer? = null

    override fun onResult(event: ViewerEventBatch): Unit? {
        XMediatorLogger.info(batchLogCategory) { appendingEventMessage(event) }
        pendingEvents.get().add(event)
        val eventTrigger = event.event
        // Only waterfall and ad-opportunity payloads carry an ad type; app and ad-block events
        // give null, which never equals BANNER.
        val eventBanType = with(event.payload) {
            when (this) {
                is AdState.Waterfall -> type
                is AdState.AdOpportunity -> adType
                is AppEvent,
                is AdBlockEvent -> null
            }
        }
        when {
            // Example: with ignoreBanTriggers true, a trigger event whose payload is a BANNER
            // skips this branch and falls through to the size check.
            eventTrigger in config.triggers && (!config.ignoreBanTriggers || eventBanType != AdType.BANNER) -> {
                XMediatorLogger.info(batchLogCategory) { conditionMetMessage() }
                sendEvents()
            }

            // The size is read after the add, so with maxSize 10 the 10th, 20th and later
            // multiples force a flush; a maxSize of 0 throws ArithmeticException here.
            pendingEvents.get().size % config.maxSize == 0 -> {
                XMediatorLogger.info(batchLogCategory) { conditionMetMessage() }
                sendEvents()
            }

            else -> startIdleTimer()
        }
        return Unit
    }

    private fun startIdleTimer() {
        // An already running timer is kept, so new events do not push the deadline back and the
        // flush comes maxIdleMillis after the first unsent event.
        if (idleTimer == null) {
            idleTimer = Timer(coroutineProvider.ioLazy.value)
            XMediatorLogger.info(batchLogCategory) { sleepingMessage(this) }
            idleTimer?.schedule(config.maxIdleMillis) {
                XMediatorLogger.info(batchLogCategory) { idleFinishedMessage() }
                sendEvents()
            }
        }
    }

    private fun sendEvents() {
        // Cancelling first stops a pending idle flush from firing after this flush has already
        // drained the set.
        idleTimer?.cancel()
        idleTimer = null
        try {
            // getAndSet hands the current set to this flush and installs an empty one in one step,
            // so concurrent onResult calls add to the new set.
            val events = pendingEvents.getAndSet(ConcurrentSkipListSet()).toList()
            // Returns quietly when, for example, the idle timer fires just after a trigger flush
            // emptied the set.
            if (events.isEmpty()) return
            // Test and verbose flags are resolved from the init settings at send time, not when
            // the events were added.
            val batch = BatchRequest(
                timestamp = clock.currentMillis(),
                appDetails = batchConfig.repository,
                behavioralStatsReportTimeSeries = deviceInfoProvider.instance,
                test = TestModeResolver.resolve(WaterfallConfigRegistry.initSettings).testMode,
                verbose = TestModeResolver.resolve(WaterfallConfigRegistry.initSettings).verboseLogging,
                events = events,
            )
            // The network call runs on the background scope and the caller does not wait for it.
            scope.launch {
                XMediatorLogger.info(batchLogCategory) { sendingBatchMessage(batch) }
                val result = handleRequest { apiService.sendBatch(batch) }
                if (result is Either.Error) {
                    XMediatorLogger.info(batchLogCategory) { batchFailedMessage(batch, result.error) }
                    // Failed events rejoin whatever set is current, and re-arming the idle timer
                    // schedules another attempt even if no new events arrive.
                    pendingEvents.get().addAll(batch.events)
                    startIdleTimer()
                }
            }
        } catch (e: Exception) {
            // Covers only failures while building the request; exceptions inside the launched
            // coroutine do not reach this handler.
            XMediatorLogger.error(batchLogCategory) { batchErrorMessage(e) }
        }
    }

    private companion object Companion {

        private fun appendingEventMessage(event: ViewerEventBatch) =
            "Appending event: ${event.event.name}, id = ${event.eventId}"

        private fun conditionMetMessage() =
            "Condition met, trying to send events"

        private fun sleepingMessage(service: BatchNotifierService) =
            "Sleeping for ${service.config.maxIdleMillis} millis"

        private fun idleFinishedMessage() =
            "Finished sleeping, trying to send events"

        private fun sendingBatchMessage(request: BatchRequest) =
            "Send ${request.events.size} events: [${request.events.formatEvents()}]"

        private fun batchFailedMessage(request: BatchRequest, error: HttpError) =
            "Batch of ${request.events.size} events failed: $error"

        private fun batchErrorMessage(e: Exception) =
            "Error sending batch: $e"
    }
}
