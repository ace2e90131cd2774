package com.tappx.ads;

/**
 * Enumeration of ad formats
 */
public enum AdFormat2 {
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
