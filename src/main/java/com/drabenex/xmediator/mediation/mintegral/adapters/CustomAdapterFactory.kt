/*
 * Chooses which full-screen Mintegral adapter to build from two inputs: whether the ad is
 * rewarded, and whether the load parameters carry a bid token. A usable token selects a bidder
 * adapter, and a missing one selects a mediation adapter; the caller gets back only the shared
 * FullScreenCustomAdapter type.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter

internal object CustomAdapterFactory {

    @JvmStatic
    fun createAdapter(loadParams: MintegralLoadParams, rewarded: Boolean): FullScreenCustomAdapter =
        loadParams.bidToken.let { token ->
            when {
                // A null, empty or whitespace-only token counts as no bid. For example, a rewarded
                // request with token " " gets the mediation adapter.
                rewarded && token.isNullOrBlank() -> RewardedMediationCustomAdapter()
                !rewarded && token.isNullOrBlank() -> InterstitialMediationCustomAdapter()
                rewarded && !token.isNullOrBlank() -> RewardedBidderCustomAdapter()
                !rewarded && !token.isNullOrBlank() -> InterstitialBidderCustomAdapter()
                else -> error("Unreachable code")
            }
        }
}
