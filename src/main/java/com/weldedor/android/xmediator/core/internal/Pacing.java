/*
 * Wraps one end timestamp as a value class; equality, hashing and text all depend only on that
 * long.
 */
package com.weldedor.android.xmediator.core.internal;

@kotlin.jvm.JvmInline
public final class Pacing {
    public final long endTimestamp;

    public Pacing(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        long endTimestamp = this.endTimestamp;
        // Null and other types give false. Two Pacing objects are equal exactly when their end
        // timestamps match.
        if (!(obj instanceof Pacing)) {
            return false;
        }
        return endTimestamp == ((Pacing) obj).endTimestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.endTimestamp);
    }

    @Override
    public final String toString() {
        // For example, a timestamp of 1000 renders as Pacing(endTimestamp=1000).
        return "Pacing(endTimestamp=" + this.endTimestamp + ')';
    }
}
