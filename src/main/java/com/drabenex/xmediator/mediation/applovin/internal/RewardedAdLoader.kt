/*
 * Runs one rewarded load as a suspending call: handle waits inside wrapCallback until the
 * RewardedLoadCallback passed to initAndLoad resumes it, having already stored any successful bid
 * in loadedAd.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback

internal class RewardedAdLoader(val maxRewarded: RewardedAdWrapper) : AdResultCallback {

    var loadedAd: MaxBidSuccess? = null

    override suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess> = wrapCallback { continuation ->
        // initAndLoad sets the listener before loading, so no result is dropped.
        maxRewarded.initAndLoad(RewardedLoadCallback(this, continuation))
    }
}
