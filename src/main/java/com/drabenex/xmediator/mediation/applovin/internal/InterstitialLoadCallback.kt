/*
 * Routes interstitial load events to one of two targets fixed at construction: the bid path's
 * loader and continuation, or a postbid adapter. Each callback checks the adapter first, and since
 * the public constructors set only one side, the two paths never both fire.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

/**
 * Load results of one interstitial ad, handed either to a bid in progress (the loader's continuation) or,
 * for a postbid load, to the adapter's load listener; nothing is reported while that listener is
 * null.
 */
internal class InterstitialLoadCallback private constructor(
    private val loader: InterstitialAdLoader2?,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>?,
    private val adapter: AppLovinInterstitialAdapter?,
) : ApplovinInterstitialAd.LoadListener {

    constructor(
        loader: InterstitialAdLoader2,
        continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>,
    ) : this(loader, continuation, null)

    constructor(adapter: AppLovinInterstitialAdapter) : this(null, null, adapter)

    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        if (adapter != null) {
            adapter.loadListener?.onFailedToLoad(error)
            return
        }
        continuation?.resume(error(error))
    }

    override fun onLoaded(ad: MaxAd) {
        if (adapter != null) {
            // Postbid loads report creative id, network name and the ad's revenue converted by
            // revenueToPrice under reported_ecpm, rather than a bid result.
            adapter.loadListener?.onLoaded(
                AdapterLoadInfo(
                    ad.creativeId,
                    ad.networkName,
                    mapOf("reported_ecpm" to ad.revenueToPrice())
                )
            )
            return
        }
        val result = ad.toBidResult()
        // A failed toBidResult leaves loadedAd unchanged and that error is what resumes the
        // continuation; a success is stored first.
        result.map {
            loader?.loadedAd = it
        }

        continuation?.resume(result)
    }
}
