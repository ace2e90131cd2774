/*
 * Counts PreDrawState.pending down by one on a view's pre-draw, and runs the stored callback when
 * the count reaches zero.
 */
package com.tappx.ads;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawCountdown implements ViewTreeObserver.OnPreDrawListener {

    public final Dispatchers.DispatchTask state;
    public final View view;

    public PreDrawCountdown(Dispatchers.DispatchTask preDrawState, View view) {
        this.state = preDrawState;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first, so each instance fires only once, on the first pre-draw of its view.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        // The task's target must be a PreDrawState, or this cast throws.
        PreDrawState preDrawState = (PreDrawState) state.target;
        preDrawState.pending--;
        if (preDrawState.pending == 0) {
            Actions.PendingAction callback = preDrawState.callback;
            if (callback != null) {
                callback.run();
                // Cleared after running, so the reference is dropped once it has run.
                preDrawState.callback = null;
            }
        }

        // Returning true lets the frame draw.
        return true;
    }
}
