/*
 * Requests a BidMachine banner bid for one slot and suspends until the listener reports the
 * outcome, turning the callback flow into a single Either result.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.banner.BannerRequest

internal class StackBannerBidderAdapter(
    val bannerSize: BannerSize,
    val bidSlot: BidSlot,
    val context: Context,
    val consentConfiguration: ConsentConfiguration,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is pushed before every request, so each bid uses this adapter's own consent
        // configuration.
        Stack.submitConsent(consentConfiguration)

        val builder = BannerRequest.Builder().apply {
            // Maps the mediation size to a fixed BidMachine size; for example, Tablet becomes
            // 728x90, and any size not listed falls back to the 320x50 phone banner.
            setSize(
                when (bannerSize) {
                    BannerSize.Phone -> io.bidmachine.banner.BannerSize.Size_320x50
                    BannerSize.Tablet -> io.bidmachine.banner.BannerSize.Size_728x90
                    BannerSize.Mrec -> io.bidmachine.banner.BannerSize.Size_300x250
                    else -> io.bidmachine.banner.BannerSize.Size_320x50
                }
            )
        }
        // The listener gets this adapter so it can read bidSlot on success; the request starts
        // inside the callback block, after the continuation exists.
        return wrapCallback { continuation ->
            builder.setListener(StackBannerLoadAdListener(continuation, this@StackBannerBidderAdapter))
                .build()
                .request(context)
        }
    }

    companion object
}
