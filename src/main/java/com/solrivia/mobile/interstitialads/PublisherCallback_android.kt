package com.solrivia.mobile.interstitialads

import android.os.Handler
import android.os.Looper

/**
 * Created once and bound to the main looper, so posts run on the UI thread from any caller.
 */
private val mainHandler = Handler(Looper.getMainLooper())

// Rethrow on the main thread so the host app's exception handling
// (including the default UncaughtExceptionHandler) sees it.
internal fun rethrowToHost(e: Throwable) {
    // Throwing inside the posted block makes the error escape the main looper as an uncaught
    // exception.
    mainHandler.post { throw e }
}
