/*
 * Holds the paused state of sendWithRetry on a RequestDispatcher so the retry loop can pick up
 * where it stopped. Backoff, delay, start time, batch, pending work and the attempt, sent and
 * failed counters all live in fields.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendTypes.DebugMetadata(
    c = "com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors",
    f = "SendErrors.kt",
    l = {128, 134, 137},
    m = "retry",
    v = 2
)
public final class RetryContinuation<T> extends SuspendTypes.Continuation2 {
    public final RequestDispatcher owner;
    public double backoff;
    public int batchIndex;
    public int remaining;
    public long startTime;
    public int label;
    public Object pending;
    public Object batch;
    public Object result;
    public long delay;
    public int attemptIndex;
    public int sentCount;
    public int failedCount;

    public RetryContinuation(RequestDispatcher owner, SuspendTypes.Continuation2 target) {
        super(target);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The zero and null arguments are not used as inputs on resume, since the loop's values
        // come from the fields above.
        return owner.sendWithRetry(0, 0L, 0L, 0.0, null, this);
    }
}
