/*
 * Value type holding a single ad count. Equality, hash and text form all depend only on that
 * count, so two instances with the same count compare equal and hash alike as map values.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheStats {
    public final int adCount;
    public CacheStats(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CacheStats)) {
            return false;
        }

        CacheStats that = (CacheStats) other;
        return this.adCount == that.adCount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.adCount);
    }

    @Override
    @NotNull
    public final String toString() {
        // For a count of 3 this yields CacheStats(adCount=3).
        StringBuilder builder = new StringBuilder("CacheStats(adCount=");
        return builder.append(this.adCount).append(')').toString();
    }
}
