/*
 * Bridges MaxBanner listener events to the suspended BannerAdLoader.handle call, resuming its
 * continuation with either the request failure or the converted bid.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation

internal class BannerLoadCallback(
    private val loader: BannerAdLoader,
    private val continuation: SafeContinuation<Either<AdapterLoadError, MaxBidSuccess>>
) : MaxBanner.MaxBannerListener {

    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        continuation.resume(error(error))
    }

    override fun onLoaded(ad: MaxAd) {
        val result = ad.toBidResult()
        // Only a successful conversion is stored on the loader, and it is stored before resuming
        // so loadedAd is set when handle returns.
        result.map {
            loader.loadedAd = it
        }
        continuation.resume(result)
    }
}
