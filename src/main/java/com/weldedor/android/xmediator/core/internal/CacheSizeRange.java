/*
 * Immutable pair of min and max ints with value equality: two ranges are equal only when both
 * bounds match. The constructor accepts any two ints without checking their order.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheSizeRange {

    public final int min;
    public final int max;

    public CacheSizeRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheSizeRange)) {
            return false;
        }
        CacheSizeRange other = (CacheSizeRange) o;
        if (min != other.min) {
            return false;
        }
        return max == other.max;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * min + max. For min 2 and max 5 that is 62 + 5 = 67. Large values wrap
        // around as int arithmetic does.
        int hash = Integer.hashCode(min) * 31;
        return Integer.hashCode(max) + hash;
    }

    @Override
    @NotNull
    public final String toString() {
        return StatsToStringAppender.appendAndBuild(new StringBuilder("Cache(min=").append(min).append(", max="), max, ')');
    }
}
