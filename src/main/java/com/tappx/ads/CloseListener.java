package com.tappx.ads;

import android.view.View;

/**
 * Maps renderer events onto the activity's callbacks and its finish or visibility handling.
 */
public final class CloseListener implements AdRenderer3.Listener {

    public final LoadErrorLog host;

    public CloseListener(LoadErrorLog host) {
        this.host = host;
    }

    @Override
    public final void onAdClosed() {
        LoadErrorLog adActivity = host;
        // Callbacks may be null. The activity-side step after them runs in either case.
        AdActivityListener.Callbacks callbacks = LoadErrorLog.getCallbacks(adActivity);
        if (callbacks != null) {
            callbacks.onFailed();
        }
        LoadErrorLog.onRendererClosed(adActivity);
    }

    @Override
    public final void onAdFailed() {
        LoadErrorLog adActivity = host;
        AdActivityListener.Callbacks callbacks = LoadErrorLog.getCallbacks(adActivity);
        if (callbacks != null) {
            callbacks.onClosed();
        }
        LoadErrorLog.getActivity(adActivity).finish();
    }

    @Override
    public final void onAdShown() {
        LoadErrorLog.getActivity(host).finish();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        LoadErrorLog adActivity = host;
        // Visibility changes are passed to the host as separate visible and hidden handlers.
        if (visible) {
            LoadErrorLog.onRendererVisible(adActivity);
        } else {
            LoadErrorLog.onRendererHidden(adActivity);
        }
    }

    /**
     * The view-ready and loaded events are ignored here.
     */
    @Override
    public final void onViewReady(View adView) {
    }

    @Override
    public final void onAdLoaded() {
    }
}
