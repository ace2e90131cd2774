/*
 * Wraps a loader as a bidder: getBids awaits the loader's single load and turns its MaxBidSuccess
 * into a BidderAdapterResponse, passing any AdapterLoadError through unchanged.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

internal class AppLovinBidderAdapter(
    private val ad: AdResultCallback,
    private val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        val result = ad.handle()
        // On success the bid is priced at the loaded ad's ecpm, the loader object itself sits
        // under cached_ad in local params, and the network name goes to the server and into the
        // last field.
        return result.flatMap {
            success(
                BidderAdapterResponse(
                    ecpm = it.ecpm,
                    localParams = mapOf(
                        "cached_ad" to ad
                    ),
                    serverParams = mapOf(
                        "winner_partner_id" to it.networkName
                    ),
                    bidSlot.bidType,
                    it.networkName
                )
            )
        }
    }
}
