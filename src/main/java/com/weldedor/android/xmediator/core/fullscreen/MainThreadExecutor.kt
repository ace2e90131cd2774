/*
 * Executor that runs each command later on the main thread by posting it to a handler bound to the
 * main looper.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {
    val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
