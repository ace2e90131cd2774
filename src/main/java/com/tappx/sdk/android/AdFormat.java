/*
 * Formats a load can request; TappxBanner maps its AdSize onto the three banner ones.
 */
package com.tappx.sdk.android;

/**
 * Ad formats a load can ask for; the banner ones carry their height in the name.
 */
public enum AdFormat {
    BANNER_50,
    BANNER_90,
    MRECT,
    INTERSTITIAL,
    REWARDED
}
