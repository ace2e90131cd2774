/*
 * Watches a TappxWebView's events and turns them into start, impression and stop calls on a
 * VideoMediaListener, through a small integer state machine that starts at state 1. Requested
 * states pass through TrackerStateMap.TRANSITIONS, and each mapped case notifies the listener only
 * when its guard holds; the requested value, not the mapped one, is stored as the new state. Views
 * passed to render are handed on as obstructions.
 */
package com.tappx.ads;

import android.view.View;

public final class VisibilityTracker2 extends AbstractAdTracker implements TappxWebView.WebViewEventsListener, AdRenderer {

    public final boolean notifyOnVisibility = true;
    public final boolean tracksVisibility = true;

    /**
     * Registered as the web view's events listener at construction; destroy unregisters and drops
     * it.
     */
    public TappxWebView webView;
    public final VideoMediaListener listener;

    public boolean wasShown = false;
    public boolean visibleOnScreen = false;
    public int state = 1;

    public VisibilityTracker2(TappxWebView webView, VideoMediaListener listener) {
        this.webView = webView;
        webView.setWebviewEventsListener(this);

        this.listener = listener;
    }

    @Override
    public final void onViewVisibility(View view, int visibility) {
        // True only for View.VISIBLE, so INVISIBLE and GONE both count as off screen.
        visibleOnScreen = visibility == View.VISIBLE;

        if (notifyOnVisibility) {
            transitionTo(4);
        }
    }

    /**
     * Moves to the given state, notifying the listener only when the current state allows it
     */
    public final void transitionTo(int newState) {
        switch (TrackerStateMap.TRANSITIONS[newState]) {
            case 1:
                // This case needs state 1 and wasShown set; otherwise the request is dropped and
                // the state is unchanged.
                if (1 != state || !wasShown) {
                    return;
                }
                listener.start();
                break;

            case 2:
                // This case needs state 2 and the view reported visible.
                if (2 != state || !visibleOnScreen) {
                    return;
                }
                listener.impression();
                break;

            case 3:
                final int[] possiblePreviousStates = new int[]{1, 3};
                boolean possiblePreviousState = false;

                for (int possiblePreviousStateToCheck : possiblePreviousStates) {
                    if (possiblePreviousStateToCheck == state) {
                        possiblePreviousState = true;
                        break;
                    }
                }

                // This case is skipped from state 1 or 3 and calls stop from any other state.
                if (possiblePreviousState) {
                    return;
                }

                listener.stop();
                break;
        }

        // Reached only when the mapped case did not return early, or when the mapped value matches
        // no case.
        state = newState;
    }

    @Override
    public final void onDetached() {
        transitionTo(3);
    }

    @Override
    public final void destroy() {
        if (webView != null) {
            webView.setWebviewEventsListener(null);
        }
        // Cleared even when already null, so repeated destroy calls do nothing further.
        webView = null;
    }

    @Override
    public final void onDestroy() {
        // Set before any transition request, so guards that read wasShown see it as true on this
        // path.
        wasShown = true;
        transitionTo(2);
        if (notifyOnVisibility) {
            transitionTo(4);
        }
    }

    @Override
    public final boolean isRendered() {
        return tracksVisibility;
    }

    @Override
    public final void onAttachedToWindow() {
        if (wasShown) {
            transitionTo(2);
        }
    }

    @Override
    public final void render(View view, FriendlyObstructionType viewability) {
        listener.addObstruction(view, viewability);
    }
}
