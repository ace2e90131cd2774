/*
 * Reports whether a placement id is configured for an ad format by searching that format's
 * placement lists in the shared waterfall settings, which are read again on each call.
 */
package com.weldedor.android.xmediator.core.internal

internal class AdCacheChecker(
    private val placement: AdFormat,
    private val config: ModuleInitializer,
) {

    fun isAdCached(
        placementId: String,
    ): Boolean {
        // Formats are matched by their toString text; if no config matches, a default with empty
        // eager and lazy lists is built, so the check then returns false.
        val adTypeConfig = WaterfallConfigRegistry.settings.adTypeConfigs
            .find { it.adType.toString() == placement.toString() }
            ?: AdTypePlacements(
                eagerPlacements = emptyList(),
                lazyPlacements = emptyList(),
                cacheConfig = CacheSizeRange(
                    /* min = */ 2,
                    /* max = */ 4,
                ),
                waterfallConfig = RetryPolicy2(
                    /* initialDelayMillis = */ 3000L,
                    /* limit = */ 4,
                    /* base = */ 2,
                ),
                fallbackConfig = Concurrency(
                    /* parallelism = */ 2,
                ),
                adType = placement,
            )

        val allPlacements = adTypeConfig.lazyPlacements + adTypeConfig.eagerPlacements

        // The lookup relies on Placement2 equality against a probe that has this id and both flags
        // false.
        return allPlacements.contains(
            Placement2(
                id = placementId,
                limited = false,
                focused = false,
            ),
        )
    }
}
