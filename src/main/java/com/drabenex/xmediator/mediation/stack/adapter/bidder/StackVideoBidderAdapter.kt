/*
 * Supplies bids for a rewarded-video slot by sending one request per call and suspending until
 * that request's listener reports back. Consent is submitted first, then a request is built for
 * the slot's bid ID, and LoadAdListener resumes the continuation with the outcome.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack

import io.bidmachine.rewarded.RewardedRequest

class StackVideoBidderAdapter(
    internal val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration,
) : BidderAdapter {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is submitted before the request is built and sent, so it is already in place
        // when the request goes out.
        Stack.submitConsent(consentConfiguration)
        val builder = RewardedRequest.Builder().setPlacementId(bidSlot.bidID)
        return wrapCallback { continuation ->
            builder.setListener(LoadAdListener(continuation, this))
                .build()
                .request(context)
        }
    }
}
