/*
 * Turns CountDownTimer's remaining-time callbacks into elapsed whole seconds. With a 5000 ms
 * duration, a tick at 3000 ms remaining reports 2, and onFinish reports 5.
 */
package com.milavia.aftercall.commons.utils

import android.os.CountDownTimer

internal abstract class CountUpTimer(private val duration: Long) : CountDownTimer(duration, INTERVAL_MS) {
    override fun onTick(millisUntilFinished: Long) {
        val elapsedTime = duration - millisUntilFinished
        onTick((elapsedTime / INTERVAL_MS).toInt())
    }

    override fun onFinish() {
        onTick((duration / INTERVAL_MS).toInt())
    }

    abstract fun onTick(second: Int)

    companion object {
        private const val INTERVAL_MS = 1000L
    }


}
