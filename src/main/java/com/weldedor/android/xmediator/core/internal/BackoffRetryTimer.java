/*
 * Schedules retries with growing delays on an app-visibility-aware timer. currentDelay carries the
 * growth from one schedule call to the next. cancel drops only the pending call and leaves
 * currentDelay unchanged, so a later schedule continues the growth.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class BackoffRetryTimer {
    public final @NotNull BackoffPolicy.EnabledBackoff backoffPolicy;
    public final @NotNull AppVisibilityAwareTimer dispatcher;
    public long currentDelay;

    public BackoffRetryTimer(@NotNull BackoffPolicy.EnabledBackoff backoffPolicy, @NotNull AppVisibilityAwareTimer appVisibilityAwareTimer) {
        backoffPolicy.getClass();
        this.backoffPolicy = backoffPolicy;
        this.dispatcher = appVisibilityAwareTimer;
    }

    public final void schedule(@NotNull Function0<Unit> function0) {
        function0.getClass();
        long previousDelay = this.currentDelay;
        BackoffPolicy.EnabledBackoff enabledBackoff = this.backoffPolicy;
        // With initialDelay 1000, multiplier 1.5 and maxDelay 3000, the delays are 1000, 1500,
        // 2250, 3000, 3000. The product is truncated to long, and a product of 0 makes the next
        // call restart at initialDelay; an initialDelay above maxDelay is capped too.
        long nextDelay = previousDelay == 0 ? enabledBackoff.initialDelay : (long) (previousDelay * enabledBackoff.multiplier);
        this.currentDelay = nextDelay;
        this.currentDelay = Math.min(nextDelay, enabledBackoff.maxDelay);
        this.dispatcher.schedule(this.currentDelay, function0);
    }

    /** Starts the next schedule from the initial delay again. */
    public final void reset() {
        this.currentDelay = 0;
    }

    /** Drops a scheduled call that has not run yet. */
    public final void cancel() {
        this.dispatcher.cancel();
    }
}
