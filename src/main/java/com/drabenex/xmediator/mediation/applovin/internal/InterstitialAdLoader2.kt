package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback

internal class InterstitialAdLoader2(val maxInterstitial: ApplovinInterstitialAd) : AdResultCallback {

    var loadedAd: MaxBidSuccess? = null

    /**
     * Each call installs a fresh listener bound to this call's continuation.
     */
    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback { continuation ->
        // initialize attaches the listener before loading, since results are delivered only to it.
        maxInterstitial.initialize(InterstitialLoadCallback(this, continuation))
    }
}
