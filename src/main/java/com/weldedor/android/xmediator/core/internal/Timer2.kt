/*
 * Runs a suspend task once a countdown ends, counting down in 200 ms steps on a coroutine in the
 * given context. schedule cancels any pending run before starting a new one. cancel clears the
 * task and the time left. With enabled false, schedule only stores the task and time and launches
 * nothing.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext

internal class Timer2(private val context: CoroutineContext) {
    @JvmField var task: (suspend () -> Unit)? = null
    @JvmField var job: Job? = null
    @JvmField val remainingMillis = AtomicLong(0L)
    @JvmField var enabled: Boolean = true

    @Suppress("EXPERIMENTAL_API_USAGE", "DeferredResultUnused")
    fun schedule(millis: Long, task: suspend () -> Unit) {
        job?.cancel()
        remainingMillis.set(millis)
        this.task = task

        if (enabled) {
            job = CoroutineScope(context).launch {
                //coroutines with delay are cancellation safe
                while (remainingMillis.get() > 0) {
                    delay(DELAY_MILLIS)
                    remainingMillis.addAndGet(-DELAY_MILLIS)
                }
                task()
                // Only the coroutine that job still points to resets the timer, so state from a
                // newer schedule is left alone.
                if (this@Timer2.job === coroutineContext[Job]) this@Timer2.cancel()
            }
        }
    }

    fun cancel() {
        task = null
        remainingMillis.set(0L)
        job?.let { if (it.isActive) it.cancel() }
    }

    companion object {
        private const val DELAY_MILLIS = 200L
    }
}
