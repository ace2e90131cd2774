/*
 * Value object holding an initial delay in milliseconds, a limit and a base, with field-by-field
 * equality, hashing and a readable toString.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryPolicy2 {
    public final int base;
    public final long initialDelayMillis;
    public final int limit;

    /**
     * Arguments come as delay, limit, base, and the two trailing ints can be swapped without a
     * compile error.
     */
    public RetryPolicy2(long j, int i, int i2) {
        this.initialDelayMillis = j;
        this.limit = i;
        this.base = i2;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetryPolicy2)) {
            return false;
        }
        RetryPolicy2 retryPolicy2 = (RetryPolicy2) obj;
        if (this.initialDelayMillis != retryPolicy2.initialDelayMillis) {
            return false;
        }
        if (this.limit != retryPolicy2.limit) {
            return false;
        }
        if (this.base != retryPolicy2.base) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (Long.hashCode(delay) * 31 + limit) * 31 + base with int
        // wraparound, consistent with equals. For delay 1000, limit 3 and base 2 this gives (31000
        // + 3) * 31 + 2 = 961095.
        return Integer.hashCode(this.base) + (Long.hashCode(this.initialDelayMillis) * 31 + this.limit) * 31;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Retry(initialDelayMillis=");
        sb.append(this.initialDelayMillis);
        sb.append(", limit=");
        sb.append(this.limit);
        sb.append(", base=");
        return StatsToStringAppender.appendAndBuild(sb, this.base, ')');
    }
}
