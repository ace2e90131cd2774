/*
 * Runs a callback once on the main thread after a fixed delay, unless cancel comes first. schedule
 * posts the delayed run and runCallback does the work when it fires. The finished flag shared by
 * cancel and runCallback decides whether anything runs.
 */
package com.weldedor.android.xmediator.core.internal;

import android.os.Handler;
import android.os.Looper;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelayedAction {
    @NotNull
    public final Handler handler;
    public final long delayMillis;
    @Nullable
    public Function0<Unit> callback = null;
    /**
     * Never reset, so a DelayedAction can be scheduled only once; later schedule calls are ignored
     * even after it ran or was cancelled.
     */
    public boolean scheduled = false;
    public boolean finished = false;
    
    public DelayedAction(final long delayMillis) {
        this.handler = new Handler(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }
    
    public final void cancel() {
        // The posted run stays on the handler, and only finished stops it; the callback reference
        // is dropped early only when this toggle is on.
        if (XMediatorToggles.INSTANCE.getClearTimeControlCallbackOnCancel()) {
            this.callback = null;
        }
        this.finished = true;
    }
    
    public final void schedule(@NotNull final Function0<Unit> callback) {
        callback.getClass();
        if (this.scheduled) {
            return;
        }
        this.scheduled = true;
        this.callback = callback;
        this.handler.postDelayed(() -> runCallback(this), this.delayMillis);
    }

    // Runs the callback once unless the action was already finished or cancelled
    public static final void runCallback(final DelayedAction action) {
        if (!action.finished) {
            final Function0<Unit> callback = action.callback;
            if (callback != null) {
                callback.invoke();
            }
            action.callback = null;
            action.finished = true;
        }
    }
}
