/*
 * Describes the placements of one ad format, split into eager and lazy lists, together with its
 * cache size range, retry policy and concurrency settings.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdTypePlacements(
    val eagerPlacements: List<Placement2>,
    val lazyPlacements: List<Placement2>,
    val cacheConfig: CacheSizeRange,
    val waterfallConfig: RetryPolicy2,
    val fallbackConfig: Concurrency,
    val adType: AdFormat,
) {
    /**
     * The nested configs print through their own toString, with no field labels.
     */
    override fun toString(): String =
        "ad_type=$adType, eagerPlacements=$eagerPlacements, lazyPlacements=$lazyPlacements, $cacheConfig, $waterfallConfig, $fallbackConfig)"
}
