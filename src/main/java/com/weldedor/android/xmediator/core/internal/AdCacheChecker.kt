package com.weldedor.android.xmediator.core.internal

internal class AdCacheChecker(
    private val placement: AdFormat,
    private val config: ModuleInitializer,
) {

    fun isAdCached(
        placementId: String,
    ): Boolean {
        // Falls back to a config with no placements when the ad type is not registered, so the
        // check then always returns false.
        val adTypeConfig = WaterfallConfigRegistry.settings.adTypeConfigs
            .find { it.adType.toString() == placement.toString() }
            ?: AdTypePlacements(
                eagerPlacements = emptyList(),
                lazyPlacements = emptyList(),
                eagerCacheSizeRange = CacheSizeRange(
                    minCacheSize = 2,
                    maxCacheSize = 4,
                ),
                retryPolicy = RetryPolicy(
                    webResourceTimeoutInMillis = 3000L,
                    maxRetries = 4,
                    waitTimeBetweenCallsInSeconds = 2,
                ),
                concurrency = Concurrency(
                    maxConcurrentCalls = 2,
                ),
                adType = placement,
            )

        val allPlacements = adTypeConfig.lazyPlacements + adTypeConfig.eagerPlacements

        // Matches by equality on a freshly built placement, so an id only counts when it is stored
        // with both launch and fallback flags false.
        return allPlacements.contains(
            Placement2(
                id = placementId,
                isLaunchPlacement = false,
                isFallback = false,
            ),
        )
    }
}
