/*
 * Adapts AppStatus2 events to AdActivityListener callbacks: a failed ad is reported as closed and
 * a ready view as shown, while the other four events are ignored.
 */
package com.tappx.ads;

import android.view.View;

public final class ForwardingVisibilityListener implements AppStatus2.Listener {

    /**
     * May be null, and each forwarding method then does nothing.
     */
    public final AdActivityListener.Callbacks listener;

    public ForwardingVisibilityListener(AdActivityListener.Callbacks callbacks) {
        this.listener = callbacks;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailed() {
        AdActivityListener.Callbacks callbacks = listener;
        if (callbacks != null) {
            callbacks.onClosed();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onViewReady(View view) {
        // The view itself is not passed on, only the fact that it is ready.
        AdActivityListener.Callbacks callbacks = listener;
        if (callbacks != null) {
            callbacks.onShown();
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdShown() {
    }
}
