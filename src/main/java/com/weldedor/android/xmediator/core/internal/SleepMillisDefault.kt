/*
 * Implements DelayCallback by blocking the calling thread for the given milliseconds.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class SleepMillisDefault: DelayCallback{
    override fun onDelay(millis: Long) {
        runBlocking {
            delay(millis)
        }
    }
}
