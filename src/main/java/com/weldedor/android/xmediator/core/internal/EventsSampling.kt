package com.weldedor.android.xmediator.core.internal

/**
 * Per-format lists of event types; a null list is distinct from an empty one.
 */
internal data class EventsSampling(
    val banner: List<EventType>?,
    val interstitial: List<EventType>?,
    val rewarded: List<EventType>?,
    val appOpen: List<EventType>?,
    val native: List<EventType>?,
)
