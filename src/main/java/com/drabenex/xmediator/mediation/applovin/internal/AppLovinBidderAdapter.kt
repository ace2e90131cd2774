package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

/**
 * Turns a loaded ad into a bid, passing the loader itself as the cached ad so the winning ad can
 * later be read from it.
 */
class AppLovinBidderAdapter(
    private val ad: AdResultCallback,
    private val bidSlot: BidSlot
) : BidderAdapter {

    /**
     * Suspends until the underlying load completes; load errors pass through unchanged.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        val result = ad.handle()
        return result.flatMapSuccess {
            success(
                BidderAdapterResponse(
                    price = it.ecpm.toFloat(),
                    adData = mapOf(
                        "cached_ad" to ad
                    ),
                    metaData = mapOf(
                        "winner_partner_id" to it.networkName
                    ),
                    bidSlot.bidType,
                    it.networkName
                )
            )
        }
    }
}
