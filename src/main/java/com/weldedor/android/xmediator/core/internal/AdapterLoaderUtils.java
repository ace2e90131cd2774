/*
 * Adapter loader helpers: a log category tag, and a way to run a function on Android's main
 * thread.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.Handler;
import android.os.Looper;

import com.drabenex.xmediator.core.utils.logging.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AdapterLoaderUtils {
    public static final @NotNull String logCategory = "ADAPTER-LOADER";

    public static final void postOnMainThread(Function0<Unit> function0) {
        // Posting instead of calling inline means that even a call made on the main thread runs
        // the function later, after the current message has finished.
        new Handler(Looper.getMainLooper()).post(() -> invokeCallback(function0));
    }

    public static final void invokeCallback(final Function0 function0) {
        function0.invoke();
    }
}
