package com.tappx.ads;

/**
 * Enumeration of ad formats
 */
public enum AdFormat {
    /**
     * Banner
     */
    BANNER,
    /**
     * Interstitial
     */
    INTERSTITIAL,
    /**
     * Medium rectangle
     */
    MRECT,
    /**
     * Rewarded
     */
    REWARDED
}
