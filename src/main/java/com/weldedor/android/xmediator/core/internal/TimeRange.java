/*
 * Holds fixed start and end values plus a mutable current field; the constructor never sets
 * current, so it starts at 0.
 */
package com.weldedor.android.xmediator.core.internal;

public final class TimeRange {

    public final long start;
    public final long end;

    public long current;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
