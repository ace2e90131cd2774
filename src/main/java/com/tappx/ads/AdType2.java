/*
 * Distinguishes an inline HTML ad from a full-screen one. toMraidValue returns the lowercase
 * placement names that MRAID scripts expect.
 */
package com.tappx.ads;

/**
 * Where an HTML ad is placed: inside the app's layout or over the whole screen.
 */
public enum AdType2 {
    INLINE,
    INTERSTITIAL;

    /**
     * Placement type as MRAID names it.
     */
    public String toMraidValue() {
        return this == INLINE ? "inline" : "interstitial";
    }
}
