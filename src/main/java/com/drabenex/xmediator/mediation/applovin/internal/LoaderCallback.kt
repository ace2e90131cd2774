/*
 * Passes MaxBanner load outcomes to the load listener of the owner's banner. On success it reports
 * the creative, the network and reported_ecpm, then copies the banner's view onto the owner.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class LoaderCallback(private val owner: AppLovinBannerAdapter) : MaxBanner.MaxBannerListener {

    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        owner.banner.loadListener?.onFailedToLoad(error)
    }

    override fun onLoaded(ad: MaxAd) {
        owner.banner.loadListener?.onLoaded(
            AdapterLoadInfo(
                creativeId = ad.creativeId,
                subNetwork = ad.networkName,
                mapOf("reported_ecpm" to ad.revenueToPrice())
            )
        )
        // The view is copied only after the listener's onLoaded call returns.
        owner.view = owner.banner.view
    }
}
