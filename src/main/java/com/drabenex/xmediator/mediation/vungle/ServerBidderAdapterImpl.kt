/*
 * Fetches a Vungle bidding token for server-side bidding. It reads the Context stored by the
 * network's initialize call and bridges the SDK callback through wrapCallback and
 * BidTokenCallbackImpl.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.vungle.ads.VungleAds

internal class ServerBidderAdapterImpl(private val bidderNetwork: XMediatorVungleMediationNetwork) :
    ServerBidderAdapter {

    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
        // Context stays null until initialize has run, so a token request made earlier fails at
        // once with Initialization and never calls the SDK.
        val context = bidderNetwork.context ?: return error(AdapterLoadError.Initialization)
        return wrapCallback { continuation ->
            VungleAds.getBiddingToken(context, BidTokenCallbackImpl(continuation))
        }
    }
}
