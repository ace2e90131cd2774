package com.weldedor.android.xmediator.core.internal

/**
 * Immutable snapshot of the ad and instance cache states.
 */
internal data class CachesState(
    val adCacheState: CacheState?,
    val instanceCacheState: CacheState?
)
