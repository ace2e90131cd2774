/*
 * Lists the purposes an overlay view can be declared with for viewability measurement.
 */
package com.tappx.ads;

/**
 * Why a view laid over the ad is there, for viewability measurement.
 */
public enum FriendlyObstructionType {
    CLOSE_BUTTON,
    VIDEO_CONTROLS,
    COUNTDOWN_TIMER,
    AD_PROGRESS,
    NOT_VISIBLE,
    OTHER
}
