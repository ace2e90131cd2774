/*
 * Receives notice of blocked ads, and the newer two-argument callback forwards to the deprecated
 * one by default.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

interface AdQualityAdMonitorListener {

    @Deprecated("This callback will stop being called in future versions. Use [onAdBlocked] with the extra param.")
    fun onAdBlocked(ad: AdQualityAdInfo) {
        // No-Op
    }

    /**
     * Implementers that override only the deprecated overload still get called, but blockedInfo is
     * dropped along the way.
     */
    fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
        onAdBlocked(ad) // Delegates to the deprecated overload
    }
}
