/*
 * A tracking event bound to a playback offset. compareTo orders triggers by ascending offset, so
 * sorting a list puts the earliest tracker first, and equal offsets compare as equal.
 */
package com.tappx.ads;

/**
 * A tracker sent once playback reaches an offset in ms.
 */
public class TimeTrigger extends TrackingEvent2 implements Comparable<TimeTrigger> {
    private final int offset;

    public TimeTrigger(String url, int offset) {
        super(url);
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public int compareOffset(TimeTrigger other) {
        return Integer.compare(offset, other.offset);
    }

    public boolean isTracked() {
        // Delegates to the inherited fired flag.
        return isFired();
    }

    @Override
    public int compareTo(TimeTrigger other) {
        return compareOffset(other);
    }
}
