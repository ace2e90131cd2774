/*
 * Turns renderer events into AdActivity actions: close and failure are reported to the activity's
 * callbacks, some events finish the activity, and visibility changes are forwarded.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdActivity;

import android.view.View;

public final class CloseListener implements AppStatus2.Listener {

    public final AdActivity host;

    public CloseListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public final void onAdClosed() {
        AdActivity adActivity = host;
        AdActivityListener.Callbacks callbacks = AdActivity.getCallbacks(adActivity);
        // The callbacks may be unset; the renderer-closed step runs either way.
        if (callbacks != null) {
            callbacks.onClosed();
        }
        AdActivity.onRendererClosed(adActivity);
    }

    @Override
    public final void onAdFailed() {
        AdActivity adActivity = host;
        AdActivityListener.Callbacks callbacks = AdActivity.getCallbacks(adActivity);
        if (callbacks != null) {
            callbacks.onFailed();
        }
        // The activity finishes only after the failure callback, so listeners are told before it
        // goes away.
        AdActivity.getActivity(adActivity).finish();
    }

    @Override
    public final void onAdShown() {
        AdActivity.getActivity(host).finish();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        AdActivity adActivity = host;
        if (visible) {
            AdActivity.onRendererVisible(adActivity);
        } else {
            AdActivity.onRendererHidden(adActivity);
        }
    }

    /**
     * View readiness and load events need no action here.
     */
    @Override
    public final void onViewReady(View adView) {
    }

    @Override
    public final void onAdLoaded() {
    }
}
