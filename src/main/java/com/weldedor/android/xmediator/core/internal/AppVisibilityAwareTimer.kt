/*
 * Runs one delayed action at a time on a coroutine scope and stops the countdown while the app is
 * in the background. The init block ties visibility changes to pause and resume. schedule starts a
 * loop that counts remainingMs down in 200 ms steps, and resume restarts that loop from whatever
 * time is left, keeping the same pending action.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.AutoloadingAd
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AppVisibilityAwareTimer(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob()),
    private val name: String,
    private val tag: String,
) {

    private var scheduledJob: Job? = null
    private val intervalMs  = 200L
    /**
     * Counts down in whole 200 ms ticks, so a delay of 250 fires after two ticks, 400 ms; a delay
     * of zero or less fires at once.
     */
    private val remainingMs = AtomicLong(0L)
    private var active : Boolean = true
    private var pendingAction: (() -> Unit)? = null

    init {
        AppVisibilityMonitor().visibilityFlow.onEach {
            when (it) {
                AppVisibility.Foreground -> resume()
                AppVisibility.Background -> pause()
            }
        }.launchIn(scope)
    }

    fun schedule(delay: Long, action: () -> Unit) {
        scheduledJob?.cancel()
        remainingMs.set(delay)
        pendingAction = action

        // While paused, only the delay and action are stored; resume launches them later.
        if (!active) return
        log { scheduling(delay) }
        scheduledJob = scope.launch {
            while (remainingMs.get() > 0) {
                delay(intervalMs)
                remainingMs.addAndGet(-intervalMs)
            }
            log { "Triggering $name..." }
            // Clears the pending action and remaining time before running the action, so a later
            // resume does not fire the same action again and a schedule made by the action stays.
            pendingAction = null
            remainingMs.set(0L)
            action()
        }
    }

    fun pause() {
        log { paused() }
        active = false
        // remainingMs keeps its value: a 1000 ms delay paused after two ticks leaves 600, which
        // resume reschedules as three ticks.
        scheduledJob?.cancel()
    }

    fun resume() {
        log { resumed() }
        active = true
        // Skips rescheduling while a countdown is still running, so a Foreground event without a
        // prior pause does not restart it.
        if (scheduledJob?.isActive != true) {
            pendingAction?.let { schedule(remainingMs.get(), it) }
        }
    }

    fun cancel() {
        pendingAction = null
        remainingMs.set(0L)
        if (scheduledJob?.isActive == true) {
            log { stopped() }
            scheduledJob?.cancel()
        }
    }
    private fun log(message: () -> String) {
        XMediatorLogger.debug(Category.AutoloadingAd) {
            "($tag) ${message()}"
        }
    }

    private fun paused() = "$name is now paused"
    private fun resumed() = "$name is now resumed"
    private fun stopped() = "$name has been stopped"
    private fun scheduling(delay: Long) = "Scheduling $name in $delay ms"
}
