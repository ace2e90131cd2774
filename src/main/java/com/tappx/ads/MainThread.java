/*
 * Static helpers that tie work to the main looper through one Handler, which is created when the
 * class loads.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public abstract class MainThread {
    /**
     * Looper.getMainLooper is reachable from any thread, so the class may be loaded from a
     * background thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A thread without a looper gets null here, which never equals the main looper, so the answer
     * is false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Runs at once when already on the main thread, otherwise posts.
     */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
