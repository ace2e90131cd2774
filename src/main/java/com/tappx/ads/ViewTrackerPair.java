package com.tappx.ads;

import android.view.View;

/**
 * Immutable holder that pairs a view with its visibility tracker.
 */
public final class ViewTrackerPair {

    public final View view;
    public final VisibilityTracker tracker;

    public ViewTrackerPair(View view, VisibilityTracker tracker) {
        this.view = view;
        this.tracker = tracker;
    }
}
