/*
 * Ad playback and interaction events, including quartile progress points.
 */
package com.tappx.ads;

public enum TrackingEvent {

    SKIPPED,
    ERROR,
    AD_CLICK,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE,

}
