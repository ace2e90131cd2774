package com.chartboost.sdk.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * This class manages the scheduling of timed events based on a provider and a list of events.
 * It starts a coroutine-based loop that checks the current time against
 * the list of events and triggers them when they occur.
 * It will start once and run indefinitely until stopped.
 */
class EventScheduler(
    private val provider: ProgressProvider,
    private val events: List<ScheduledEvent>,
    private val intervalMs: Long,
    scope: CoroutineScope? = null,
) {
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope; the default runs ticks on
     * the main thread.
     */
    private val scope: CoroutineScope = scope ?: CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val firedEvents = mutableSetOf<ScheduledEvent>()

    private var job: Job? = null

    /**
     * Starts the event scheduling loop.
     * The function launches a coroutine that periodically checks for events and triggers them.
     * If the scheduler is already running, it won't start again.
     */
    fun start() {
        // Calling start again while running is a no-op; after stop a new loop is launched.
        if (job?.isActive == true) return
        job =
            scope.launch {
                while (isActive) {
                    // Ticks before the first delay, so events already due fire immediately on
                    // start.
                    tick()
                    delay(intervalMs)
                }
            }
    }

    /**
     * Stops the event scheduling loop and cancels the associated coroutine.
     */
    fun stop() {
        job?.cancel()
        job = null
        // Clearing lets every event fire again after a restart.
        firedEvents.clear()
    }

    /**
     * Checks if the current playback position or duration requires events to be fired.
     * If all events have already fired, nothing is checked.
     */
    private fun tick() {
        // Relies on the event list holding no duplicates, since the fired set counts distinct
        // events.
        if (firedEvents.size == events.size) return // Stop checking since all events have fired

        // Duration is clamped to at least 1 so an unknown or zero duration cannot divide by zero.
        fireEvents(provider.position, provider.duration.coerceAtLeast(1))
    }

    /**
     * Fires pending events treating the position as at least the full duration.
     */
    fun onComplete() {
        if (firedEvents.size == events.size) return

        val duration = provider.duration.coerceAtLeast(1)
        // Using at least the full duration makes every Progress trigger up to 1.0 fire on
        // completion.
        fireEvents(maxOf(provider.position, duration), duration)
    }

    /**
     * Compares the current progress and position with each event's trigger
     * and fires events if the position has passed the trigger point.
     */
    private fun fireEvents(
        position: Long,
        duration: Long,
    ) {
        // Example: position 2500 over duration 10000 gives 0.25, firing a Progress trigger of
        // 0.25.
        val progress = position.toDouble() / duration
        for (event in events) {
            if (event in firedEvents) continue
            val shouldTrigger =
                when (val trigger = event.trigger) {
                    is EventTrigger.Progress -> progress >= trigger.fraction
                    is EventTrigger.Position -> position >= trigger.position
                }
            if (shouldTrigger) {
                // Marked before the action runs so an action that re-enters or throws cannot fire
                // the same event twice.
                firedEvents.add(event)
                event.action.invoke()
            }
        }
    }
}
