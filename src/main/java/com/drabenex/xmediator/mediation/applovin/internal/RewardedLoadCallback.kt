package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

class RewardedLoadCallback(
    private val loader: RewardedAdLoader,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>
) : MaxRewarded.LoadListener {

    /**
     * Passes the request failure straight to the suspended handle() caller.
     */
    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        continuation.resume(error(error))
    }

    /**
     * loadedAd is written only on successful conversion, and ahead of resume so the caller can
     * read it immediately.
     */
    override fun onLoaded(ad: MaxAd) {
        val result = ad.toBidResult()
        result.map {
            loader.loadedAd = it
        }

        continuation.resume(result)
    }
}
