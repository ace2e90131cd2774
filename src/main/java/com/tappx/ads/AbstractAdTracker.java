package com.tappx.ads;

/**
 * Common type of the trackers that follow an ad view's life.
 */
public abstract class AbstractAdTracker {
}
