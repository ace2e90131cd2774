package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback

internal class BannerAdLoader(val maxBanner: MaxBanner) : AdResultCallback {

    var loadedAd: MaxBidSuccess? = null

    /**
     * The listener is replaced on each call, so the callback always resumes the continuation of
     * the latest load.
     */
    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback { continuation ->
        // prepareAndLoad sets the listener first, so a synchronous load result is not missed.
        maxBanner.prepareAndLoad(BannerLoadCallback(this, continuation))
    }
}
