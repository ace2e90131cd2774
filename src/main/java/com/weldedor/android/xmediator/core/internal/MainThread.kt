/*
 * Main-thread dispatch helper that compares the current looper with the main one.
 */
package com.weldedor.android.xmediator.core.internal

import android.os.Handler
import android.os.Looper

/** Runs the block on the main thread: at once when called there, else posted to the main looper. */
internal fun runOnMainThread(block: () -> Unit) {
    // When posting, a new Handler is made and the block runs later, after the caller returns.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
