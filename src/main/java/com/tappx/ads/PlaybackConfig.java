/*
 * Playback settings: skip offset, duration in milliseconds and volume are fixed at construction,
 * while the enabled flag can change and starts false.
 */
package com.tappx.ads;

public class PlaybackConfig {

    private final float volume;
    private final int skipOffset;
    private final int durationMs;
    private boolean enabled;

    public PlaybackConfig(int skipOffset, int durationMs, float volume) {
        this.skipOffset = skipOffset;
        this.durationMs = durationMs;
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PlaybackConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
