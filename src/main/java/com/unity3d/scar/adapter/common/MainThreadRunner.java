/*
 * Queues the runnable on the main looper, so even main-thread callers see it run later, not
 * inline.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner {
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0L);
    }
}
