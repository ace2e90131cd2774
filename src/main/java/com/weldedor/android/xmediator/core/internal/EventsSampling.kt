package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Per-format lists of event types; a null list is distinct from an empty one.
 */
internal data class EventsSampling(
    val banner: List<EventType>?,
    val interstitial: List<EventType>?,
    val rewarded: List<EventType>?,
    val appOpen: List<EventType>?,
    val native: List<EventType>?,
) {
    /** Only the listed types of this format's events pass; with no list for it, every event does. */
    fun filterFor(adType: AdType): InstanceFilter = when (adType) {
        AdType.BANNER -> banner
        AdType.INTERSTITIAL -> interstitial
        AdType.REWARDED -> rewarded
        AdType.APP_OPEN -> appOpen
        AdType.NATIVE -> native
    }?.let { AllowedEventFilter(it) } ?: AcceptAllFilter()
}
