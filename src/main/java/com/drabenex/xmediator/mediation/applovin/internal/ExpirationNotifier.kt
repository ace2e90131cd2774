/*
 * Forwards expiration events to a delegate listener and keeps only the most recent event while no
 * delegate is set. When setDelegate gets a non-null delegate, it replays that held event once and
 * clears it. Later events go straight to the delegate.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

class ExpirationNotifier : AdapterExpirationListener {
    private var pendingInfo: AdapterExpirationInfo? = null
    var listener: AdapterExpirationListener? = null

    fun setDelegate(delegate: AdapterExpirationListener?) {
        val pending = pendingInfo
        if (pending != null && delegate != null) {
            delegate.onExpired(pending)
            pendingInfo = null
        }
        listener = delegate
    }

    override fun onExpired(info: AdapterExpirationInfo) {
        val delegate = listener
        if (delegate == null) {
            pendingInfo = info
        } else {
            delegate.onExpired(info)
        }
    }

}
