package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

class InterstitialLoadCallback(
    private val loader: InterstitialAdLoader2,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>,
) : ApplovinInterstitialAd.LoadListener {

    /**
     * Resumes the caller with the request failure and leaves any earlier loadedAd in place.
     */
    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        continuation.resume(error(error))
    }

    /**
     * Stores the converted bid before resuming so the loader already holds it when handle()
     * returns; failed conversions store nothing.
     */
    override fun onLoaded(ad: MaxAd) {
        val result = ad.toBidResult()
        result.map {
            loader.loadedAd = it
        }

        continuation.resume(result)
    }
}
