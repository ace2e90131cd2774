package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;

/**
 * Main-thread task for GoogleAdManagerNativeAdapter that either destroys it or marks its ad as
 * expired.
 */
public final class ExpirationRunnable implements Runnable {
    public final int kind;
    public final GoogleAdManagerNativeAdapter adapter;

    public ExpirationRunnable(GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter, int i) {
        this.kind = i;
        this.adapter = googleAdManagerNativeAdapter;
    }

    // kind 0 destroys the adapter, any other kind reports the ad as expired
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.adapter.destroy();
                return;
            default: {
                GoogleAdManagerNativeAdapter googleAdManagerNativeAdapter = this.adapter;
                // Kind 7 is the DidExpire message for this adapter.
                googleAdManagerNativeAdapter.dispatcher.debug(new InterstitialEventLogSupplier(googleAdManagerNativeAdapter, 7));
                // Cleared before the listener is told, so the adapter never reports an expired ad
                // as loaded.
                googleAdManagerNativeAdapter.loaded = false;
                AdapterExpirationInfo info = new AdapterExpirationInfo(ExpirationReason.Time.INSTANCE, null);
                PendingExpirationForwarder pendingExpirationForwarder =
                        googleAdManagerNativeAdapter.expiration;
                AdapterExpirationListener listener = pendingExpirationForwarder.listener;
                // keep the info until a listener is set
                if (listener == null) {
                    // Only the latest expiry is kept; a second one before a listener is attached
                    // replaces the first.
                    pendingExpirationForwarder.pendingInfo = info;
                } else {
                    listener.onExpired(info);
                }
                return;
            }
        }
    }
}
