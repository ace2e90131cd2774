/*
 * TrackingEvent2 tied to a fraction of the duration. Sorting a list of these orders it by
 * fraction, so 0.25 comes before 0.5. Float.compare gives a total order even for NaN, and
 * isTracked reports the fired flag inherited from TrackingEvent2.
 */
package com.tappx.ads;

/**
 * A tracker sent once playback reaches a share of the duration (0.25 is a quarter).
 */
public class PercentTrigger extends TrackingEvent2 implements Comparable<PercentTrigger> {
    private final float fraction;

    public PercentTrigger(String url, float fraction) {
        super(url);
        this.fraction = fraction;
    }

    public float getFraction() {
        return fraction;
    }

    public int compareOffset(PercentTrigger other) {
        return Float.compare(fraction, other.fraction);
    }

    public boolean isTracked() {
        return isFired();
    }

    @Override
    public int compareTo(PercentTrigger other) {
        return compareOffset(other);
    }
}
