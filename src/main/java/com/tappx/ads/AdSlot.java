/*
 * Lists the three placement kinds a request can target: banner, interstitial and rewarded video.
 */
package com.tappx.ads;

/**
 * Placement kinds an ad request can fill.
 */
public enum AdSlot {
    BANNER,
    INTERSTITIAL,
    REWARDED_VIDEO
}
