package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class FixedDelayTask(private val periodMillis: Long, private val tracker: AdTimeoutTracker) {
    suspend fun run(scope: CoroutineScope) {
        // The first tick fires after periodMillis, and later ticks follow tracker.delayMillis.
        delay(periodMillis)
        tracker.onTick?.invoke(periodMillis)
        var remaining = 0L
        // Advances in 100 ms steps and fires the callback once the configured delay has elapsed.
        while (scope.isActive) {
            delay(100)
            remaining += 100
            // delayMillis is read on every step, so changes apply to the next tick, and the tick
            // fires at the next 100 ms multiple at or above it.
            if (remaining >= tracker.delayMillis) {
                tracker.onTick?.invoke(remaining)
                remaining = 0L
            }
        }
    }
}
