/*
 * Defers an ad's close callback until the events required for its ad type are present in
 * receivedEvents, or a timer fires. Events are added to receivedEvents from outside; close either
 * completes at once or starts a timer. The timer waits on an IO-based scope and then completes on
 * the main dispatcher. complete() is the single exit: it runs the stored callback at most once and
 * resets the event set for the next cycle.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  Holds back a close callback that arrives before the events required for the ad type
 *  (impression, plus earned reward for rewarded ads). If they are still missing, the close
 *  is emitted anyway after 250 ms.
 */
internal class EventSync(
    val adType: AdType,
    private val dependencies: LazyDependencies,
) {
    private var onClose: (() -> Unit)? = null
    private var closeJob: Job? = null
    private val tag = Category("EVENT-SYNC")
    /**
     * Timer coroutines run on this scope, so their delay does not occupy the main thread.
     */
    internal val scope = CoroutineScope(dependencies.ioLazy.value)

    /**
     * Example: REWARDED needs both Impression and EarnedReward, while every other ad type needs
     * only Impression.
     */
    internal val requiredEvents: Set<EventType> = if (adType == AdType.REWARDED) {
        setOf(EventType.Impression, EventType.EarnedReward)
    } else {
        setOf(EventType.Impression)
    }
    /**
     * Mutable, so callers record events here before close is checked.
     */
    internal val receivedEvents = mutableSetOf<EventType>()

    fun close(instance: Instance.Success? = null, callback: () -> Unit) {
        // A close that arrives while a callback is already pending is ignored, so the first
        // caller's callback wins.
        if (onClose == null) {
            onClose = callback
            if (requiredEvents.isEmpty() || receivedEvents.containsAll(requiredEvents)) {
                complete()
            } else {
                XMediatorLogger.warning(tag) {
                    val hint = when (instance) {
                        null -> ""
                        else -> "- Mediation: ${instance.mapping.name} - Ad network: ${instance.resolveSubNetwork()} - Instance id : ${instance.information.id}"
                    }
                    "(${adType.value}) Close received before required events $hint"
                }
                closeJob?.cancel()
                // The job is kept so that complete() can cancel the timer if it is called before
                // the 250 ms delay ends.
                closeJob = scope.launch {
                    delay(250)
                    XMediatorLogger.warning(tag) {
                        val hint = when (instance) {
                            null -> ""
                            else -> "- Mediation: ${instance.mapping.name} - Ad network: ${instance.resolveSubNetwork()} - Instance id : ${instance.information.id}"
                        }
                        "(${adType.value}) Close is emitted without all required events $hint"
                    }
                    // Switches to the main dispatcher so the callback never runs on the IO thread
                    // that ran the timer.
                    withContext(dependencies.mainLazy.value) {
                        complete()
                    }
                }
            }
        }
    }

    internal fun complete() {
        closeJob?.cancel()
        closeJob = null
        // The callback is cleared before it is invoked, so a close made from inside it is stored
        // as a new pending close.
        val callback = onClose
        onClose = null
        callback?.invoke()
        // Clearing after the callback means events from this ad never count toward the next close.
        receivedEvents.clear()
    }
}
