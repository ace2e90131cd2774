package com.weldedor.android.xmediator.core.internal

/**
 * Holds a placement's ad type, network, eCPM and latency result.
 */
internal data class StatsWaterfallResult(
    val placementId: String,
    val adType: String,
    val network: String,
    val ecpm: Float,
    val latency: Long,
)
