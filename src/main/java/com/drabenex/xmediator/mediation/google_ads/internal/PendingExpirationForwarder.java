package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;

/**
 * Forwards expirations to the registered listener; an expiration that arrives while no listener
 * is set is kept and delivered once a listener is set.
 */
public final class PendingExpirationForwarder implements AdapterExpirationListener {

    public AdapterExpirationInfo pendingInfo;
    public AdapterExpirationListener listener;

    /**
     * A held expiration is delivered to the new listener at once and then cleared; with a null
     * listener it stays held.
     */
    public final void setListener(AdapterExpirationListener _listener) {
        AdapterExpirationInfo fromBid = this.pendingInfo;
        if (fromBid != null && _listener != null) {
            _listener.onExpired(fromBid);
            this.pendingInfo = null;
        }
        this.listener = _listener;
    }

    @Override
    public final void onExpired(AdapterExpirationInfo info) {
        // Fails fast on a null info.
        info.getClass();
        AdapterExpirationListener registered = this.listener;
        // With no listener only the newest expiration is kept; an earlier held one is overwritten.
        if (registered == null) {
            this.pendingInfo = info;
            return;
        }
        registered.onExpired(info);
    }
}
