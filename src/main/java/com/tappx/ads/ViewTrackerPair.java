package com.tappx.ads;

import android.view.View;

/**
 * Immutable holder that pairs a view with the companion it shows, which tracks its views.
 */
public final class ViewTrackerPair {

    public final View view;
    public final Companion tracker;

    public ViewTrackerPair(View view, Companion tracker) {
        this.view = view;
        this.tracker = tracker;
    }
}
