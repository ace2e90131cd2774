package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/**
 * Indicates that an adapter can expire so it needs to report its expiration through a listener.
 */
interface Expirable {
    /**
     * Null means no listener, so an expiration has no one to be reported to.
     */
    var expirationListener: AdapterExpirationListener?
}
