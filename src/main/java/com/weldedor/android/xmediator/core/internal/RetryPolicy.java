/*
 * Immutable retry settings: a delay in milliseconds, an enabled flag and an optional priority. The
 * constructor takes the delay first, unlike the field order.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final boolean enabled;

    @Nullable
    public final Integer priority;

    public final long delayMillis;

    public RetryPolicy(long delayMillis, boolean enabled, @Nullable Integer priority) {
        this.delayMillis = delayMillis;
        this.enabled = enabled;
        this.priority = priority;
    }
}
