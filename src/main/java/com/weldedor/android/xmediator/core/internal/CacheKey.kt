package com.weldedor.android.xmediator.core.internal

/**
 * A cached waterfall's key: the placement it was asked for and the ad format header sent with it.
 */
internal data class CacheKey(
    val placementId: String,
    val format: String,
)
