/*
 * Runs a pausable countdown that calls an action once. schedule launches a coroutine that takes
 * 200 ms ticks off remainingMs, runs the action and then calls stop. pause cancels the job but
 * keeps the remaining time and the pending action, so resume can restart from there. stop clears
 * both, so resume cannot run the action again afterwards.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BannerTimer(
    private val context: CoroutineContext,
    private val name: String,
    private val logTag: String,
) {
    private val remainingMs: AtomicLong = AtomicLong(0L)
    /**
     * Starts as true, so schedule begins counting at once unless pause was called first.
     */
    private var isRunning: Boolean = true
    private var pendingAction: (() -> Unit)? = null
    private var job: Job? = null

    /**
     * Cancels any earlier job, so only the latest action is pending. While paused, it only records
     * the delay and action for resume.
     */
    fun schedule(delay: Long, action: () -> Unit) {
        job?.cancel()
        remainingMs.set(delay)
        pendingAction = action

        if (isRunning) {
            logDebug { describeScheduling(delay) }

            job =
                CoroutineScope(context).launch {
                    // Count down in ticks so that a pause keeps the remaining time
                    while (remainingMs.get() > 0) {
                        // The delay is rounded up to whole ticks. For 500 ms, the value goes 500,
                        // 300, 100, -100, so the action fires after about 600 ms. A delay of 0 or
                        // less fires without any tick.
                        delay(TICK_INTERVAL_MS)
                        remainingMs.addAndGet(-TICK_INTERVAL_MS)
                    }
                    logDebug { describeTriggering() }
                    action()
                    // Clears the pending action so a later resume does not repeat it. The job is
                    // still active here, so the stopped message is logged as well.
                    stop()
                }
        }
    }

    fun pause() {
        logDebug { describePaused() }

        isRunning = false
        // A tick cut short is not subtracted, so up to 200 ms already waited is counted again
        // after resume.
        job?.cancel()
    }

    fun resume() {
        logDebug { describeResumed() }

        isRunning = true
        // Reschedules only when no live job exists, so calling resume while the timer is running
        // does not restart the countdown.
        if (job == null || job?.isActive == false) {
            pendingAction?.let { schedule(remainingMs.get(), it) }
        }
    }

    fun stop() {
        pendingAction = null
        remainingMs.set(0L)
        if (job?.isActive == true) {
            logDebug { describeStopped() }
            job?.cancel()
        }
    }

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { formatLog(message) }
    }

    private fun formatLog(message: () -> String) = "($logTag) ${message()}"

    private fun describeScheduling(delay: Long) = "Scheduling $name in $delay ms"

    private fun describeTriggering() = "Triggering $name..."

    private fun describePaused() = "$name is now paused"

    private fun describeResumed() = "$name is now resumed"

    private fun describeStopped() = "$name has been stopped"

    companion object {
        private const val TICK_INTERVAL_MS = 200L
    }
}
