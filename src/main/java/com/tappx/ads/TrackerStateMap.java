/*
 * A lookup table indexed by the requested state; indexes 0 and 1 both give 0.
 */
package com.tappx.ads;

/**
 * Which guard of {@link VisibilityTracker2#transitionTo} a requested state runs: asking for 2
 * runs the start step, 4 the impression step and 3 the stop step; 1 runs none.
 */
public abstract class TrackerStateMap {
    public static final int[] TRANSITIONS = {0, 0, 1, 3, 2};
}
