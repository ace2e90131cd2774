/*
 * Immutable pair of the two companion views of a step.
 */
package com.tappx.ads;

/**
 * The landscape (primary) and portrait (secondary) companion views of a step.
 */
public final class CompanionPair {
    public final ViewTrackerPair primary;
    public final ViewTrackerPair secondary;

    public CompanionPair(ViewTrackerPair primary, ViewTrackerPair secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
