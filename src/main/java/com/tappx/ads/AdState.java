/*
 * Lists the steps a measurement session moves through, from creation to stop.
 */
package com.tappx.ads;

/**
 * Steps of a measurement session.
 */
public enum AdState {
    INITIALIZED,
    STARTED,
    STARTED_VIDEO,
    IMPRESSED,
    STOPPED
}
