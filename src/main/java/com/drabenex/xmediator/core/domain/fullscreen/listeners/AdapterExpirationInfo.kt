/*
 * Describes why an adapter's ad expired, with optional extra data.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

class AdapterExpirationInfo(val reason: ExpirationReason, val extras: Map<String, Any>? = null) {

    /**
     * The no-arg form yields the Unknown reason with null extras.
     */
    constructor() : this(ExpirationReason.Unknown, null)

    override fun toString(): String =
        "AdapterExpirationInfo(reason=$reason, extras=$extras)"
}
