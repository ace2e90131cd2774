/*
 * Closed set of expiration causes: time, unknown, or an ad-quality block with text.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

sealed class ExpirationReason {
    object Time : ExpirationReason() {
        override fun toString(): String = "ExpirationReason.Time"
    }

    object Unknown : ExpirationReason() {
        override fun toString(): String = "ExpirationReason.Unknown"
    }

    /**
     * Equality compares the reason string.
     */
    data class BlockedByAdQuality(val reason: String) : ExpirationReason()
}
