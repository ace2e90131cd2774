package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Translates load results into the adapter's load listener; nothing is reported while that
 * listener is null.
 */
internal class InterstitialLoadCallback(private val adapter: AppLovinInterstitialAdapter) :
    ApplovinInterstitialAd.LoadListener2 {

    override fun onLoaded(ad: MaxAd) {
        // The reported eCPM comes from the ad's revenue through revenueToPrice under the key
        // "reported_ecpm".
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
