/*
 * Holds a single parallelism count. Equality, hash code and text are all derived from that one
 * int.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Concurrency {
    public final int parallelism;

    public Concurrency(int parallelism) {
        this.parallelism = parallelism;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Concurrency)) {
            return false;
        }
        // Two instances are equal exactly when their counts match. For example, Concurrency(4)
        // equals Concurrency(4) but not Concurrency(8).
        int otherParallelism = ((Concurrency) object).parallelism;
        if (this.parallelism != otherParallelism) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so equal counts give equal hashes.
        return Integer.hashCode(this.parallelism);
    }

    @Override
    @NotNull
    public final String toString() {
        return StatsToStringAppender.appendAndBuild(new StringBuilder("Concurrency(parallelism="), this.parallelism, ')');
    }
}
