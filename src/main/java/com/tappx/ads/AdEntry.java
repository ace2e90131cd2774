/*
 * Immutable holder of a macro time string and the tracking URLs, exposed to the stage trackers
 * through MacroTimeTracking.
 */
package com.tappx.ads;

/**
 * The ad about to be shown, as its stage trackers see it.
 */
public class AdEntry implements MacroTimeTracking {
    private final String macroTime;
    private final TrackingUrls tracking;

    public AdEntry(String macroTime, TrackingUrls tracking) {
        this.macroTime = macroTime;
        this.tracking = tracking;
    }

    @Override
    public String getMacroTime() {
        return macroTime;
    }

    @Override
    public TrackingUrls getTracking() {
        return tracking;
    }
}
