package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback

class RewardedAdLoader(val maxRewarded: MaxRewarded) : AdResultCallback {

    var loadedAd: MaxBidSuccess? = null

    /**
     * A new listener per call ties the result to this call's continuation.
     */
    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback { continuation ->
        maxRewarded.setListener(RewardedLoadCallback(this, continuation))
        // Loading starts only after the listener is set, so no result is dropped.
        maxRewarded.loadAd()
    }
}
