package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Mirrors the interstitial load callback for rewarded ads; results are dropped while the load
 * listener is null.
 */
internal class RewardedLoadCallback(private val adapter: AppLovinRewardedAdapter) :
    RewardedAdWrapper.LoadCallback {

    override fun onLoaded(ad: MaxAd) {
        // reported_ecpm is derived from the ad revenue by revenueToPrice.
        adapter.loadListener?.onLoaded(
            AdapterLoadInfo(
                ad.creativeId,
                ad.networkName,
                mapOf("reported_ecpm" to ad.revenueToPrice())
            )
        )
    }

    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        adapter.loadListener?.onFailedToLoad(error)
    }
}
