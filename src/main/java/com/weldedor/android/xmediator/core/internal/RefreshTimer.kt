/*
 * Runs a callback once after a delay, and pauses and resumes with a Boolean trigger flow. schedule
 * cancels any earlier job and stores the delay in an atomic counter. While resumed, it launches a
 * coroutine that subtracts a 200 ms tick until the counter is no longer positive. The coroutine
 * then calls the callback, sets elapsed and calls stop. A false trigger cancels the job but keeps
 * the remaining time. A true trigger reschedules that remainder only if a callback is still set,
 * so nothing restarts after stop.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RefreshTimer(
    private val context: CoroutineContext,
    private val name: String,
    private val tag: String,
    trigger: Flow<Boolean>,
) {
    private var job: Job? = null
    private val scope = CoroutineScope(context)
    private val tickMs = 200L
    private val remainingMs = AtomicLong(0L)
    private var resumed: Boolean = true
    var callback: (() -> Unit)? = null
    var elapsed: Boolean = false

    init {
        // Conflation keeps only the latest value, so rapid on and off changes
        // collapse into one pause or resume.
        trigger.conflate().onEach { running ->
            if (running) {
                resume()
            } else {
                pause()
            }
        }.launchIn(scope)
    }

    fun schedule(delayMs: Long) {
        job?.cancel()
        remainingMs.set(delayMs)
        elapsed = false

        // While paused, only the remaining time and the cleared elapsed flag are stored, and
        // resume schedules them later.
        if (resumed) {
            log { "Scheduling $name in $delayMs ms" }

            job = scope.launch {
                // Time drops in whole ticks, so a 500 ms delay fires after three ticks, or 600 ms,
                // with the counter at -100.
                while (remainingMs.get() > 0) {
                    delay(tickMs)
                    remainingMs.addAndGet(-tickMs)
                }
                log { "Triggering $name..." }
                callback?.invoke()
                elapsed = true
                stop()
            }
        }
    }

    private fun pause() {
        log { "$name is now paused" }
        resumed = false
        job?.cancel()
    }

    private fun resume() {
        log { "$name is now resumed" }
        resumed = true

        // True when no job exists or the job has been cancelled or has finished.
        val isJobPaused = job?.isActive != true
        if (isJobPaused && callback != null) {
            schedule(remainingMs.get())
        }
    }

    fun stop() {
        callback = null
        remainingMs.set(0L)

        val isJobActive = job?.isActive ?: false
        if (isJobActive) {
            log { "$name has been stopped" }
            job?.cancel()
        }

        // This cancels every child of the shared context, including the trigger
        // collector started in init.
        context.cancelChildren(null)
    }

    private fun log(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { "($tag) ${message()}" }
    }
}
