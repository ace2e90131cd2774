/*
 * Delivers rewarded load outcomes to the target chosen by its constructor, either a
 * RewardedAdLoader with its continuation or an AppLovinRewardedAdapter; each callback checks the
 * adapter first, so the two paths never both fire.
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
 * Load results of one rewarded ad, handed either to a bid in progress (the loader's continuation) or,
 * for a postbid load, to the adapter's load listener; nothing is reported while that listener is
 * null.
 */
internal class RewardedLoadCallback private constructor(
    private val loader: RewardedAdLoader?,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>?,
    private val adapter: AppLovinRewardedAdapter?,
) : RewardedAdWrapper.LoadCallback {

    constructor(
        loader: RewardedAdLoader,
        continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>,
    ) : this(loader, continuation, null)

    constructor(adapter: AppLovinRewardedAdapter) : this(null, null, adapter)

    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        if (adapter != null) {
            adapter.loadListener?.onFailedToLoad(error)
            return
        }
        // Bid path: the failure becomes an error result and resumes the suspended handle call,
        // leaving loadedAd untouched.
        continuation?.resume(error(error))
    }

    override fun onLoaded(ad: MaxAd) {
        if (adapter != null) {
            // The adapter's listener is read when the event arrives, so a listener set after
            // loading started still receives the result.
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
        // Stored only on a successful conversion and before resuming, so the caller of handle sees
        // loadedAd already set.
        result.map {
            loader?.loadedAd = it
        }

        continuation?.resume(result)
    }
}
