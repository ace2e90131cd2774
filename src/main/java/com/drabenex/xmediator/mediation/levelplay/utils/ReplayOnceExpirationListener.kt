package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/**
 * An [AdapterExpirationListener] that forwards notifications to [delegate], or keeps the
 * received info in [pendingInfo] while no delegate is set.
 */
internal class ReplayOnceExpirationListener : AdapterExpirationListener {

    /**
     * Both fields are plain public fields with no synchronisation. Whoever sets delegate must also
     * check pendingInfo to replay an expiry that arrived earlier.
     */
    @JvmField
    var delegate: AdapterExpirationListener? = null
    @JvmField
    var pendingInfo: AdapterExpirationInfo? = null

    override fun onExpired(info: AdapterExpirationInfo) {
        val target = delegate
        if (target == null) {
            // Only the latest info is kept, so a second expiry before a delegate is set overwrites
            // the first.
            pendingInfo = info
        } else {
            target.onExpired(info)
        }
    }
}
