/*
 * Requests a BidMachine interstitial bid for one slot, choosing the content type from the slot's
 * bid type, and suspends until the listener resumes with the outcome.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest

internal class StackInterstitialBidderAdapter(
    val bidSlot: BidSlot,
    val context: Context,
    val consentConfiguration: ConsentConfiguration,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent from this adapter's configuration is submitted before each request.
        Stack.submitConsent(consentConfiguration)

        val builder = InterstitialRequest.Builder().apply {
            setAdContentType(
                when (bidSlot.bidType) {
                    BidType.MRAID -> AdContentType.Static
                    BidType.VAST -> AdContentType.Video
                    null -> AdContentType.All
                }
            )
        }
        // The request is built and sent only once wrapCallback supplies the continuation that the
        // listener resumes.
        return wrapCallback { continuation ->
            builder.setListener(StackInterstitialLoadAdListener(continuation, this@StackInterstitialBidderAdapter))
                .build()
                .request(context)
        }
    }

    companion object
}
