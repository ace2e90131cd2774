/*
 * Acts as an AdFetcher that forwards each metric key to one of four delegate fetchers, chosen by
 * the key id, and returns that delegate's LoadResult. Session visit counts go to the segmentation
 * session fetcher, lifetime visits to properties and spending keys to purchases. Impression keys
 * pick between impressions and the segmentation session based on ad-space matching and the key's
 * window.
 */
package com.weldedor.android.xmediator.core.internal

data class MetricRouter(
    private val segmentationSession: AdFetcher,
    private val impressions: AdFetcher,
    private val purchases: AdFetcher,
    private val properties: AdFetcher,
) : AdFetcher {

    override suspend fun route(
        key: AdKey,
        fetchContext: FetchContext,
    ): LoadResult {
        return when (key.id) {
            AdKeyId.SESSION_VISITS,
            AdKeyId.SESSION_REWARDED_VISITS,
            AdKeyId.SESSION_INTERSTITIAL_VISITS,
            AdKeyId.SESSION_APP_OPEN_VISITS,
            -> segmentationSession.route(key, fetchContext)

            AdKeyId.LIFETIME_VISITS,
            AdKeyId.LIFETIME_REWARDED_VISITS,
            -> properties.route(key, fetchContext)

            AdKeyId.REWARDED_IMPRESSION,
            AdKeyId.INTERSTITIAL_IMPRESSION,
            AdKeyId.DAILY_IMPRESSION,
            AdKeyId.TOTAL_IMPRESSIONS,
            AdKeyId.WEEK1_IMPRESSION_FREQ,
            AdKeyId.WEEK2_IMPRESSION_FREQ,
            AdKeyId.WEEK3_IMPRESSION_FREQ,
            AdKeyId.WEEK4_IMPRESSION_FREQ,
            ->
                when {
                    // Any non-empty ad space filter sends the key to the impressions fetcher,
                    // whatever its window.
                    key.matcher?.adSpaces.orEmpty().isNotEmpty() -> impressions
                    else -> when (key.window) {
                        SessionWindow, LifetimeWindow -> segmentationSession
                        is RollingWindow -> when (key.window.duration.inWholeSeconds <= fetchContext.rollingWindowLimit.inWholeSeconds) {
                            true -> impressions
                            false -> segmentationSession
                        }
                    }
                }.route(key, fetchContext)

            AdKeyId.USER_SPENT_DAY,
            AdKeyId.USER_SPENT_WEEK,
            -> purchases.route(key, fetchContext)
        }
    }
}
