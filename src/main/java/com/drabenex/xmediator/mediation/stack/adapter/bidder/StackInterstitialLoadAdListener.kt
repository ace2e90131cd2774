/*
 * Turns BidMachine interstitial request outcomes into a result for the suspended bid call: failure
 * and expiry become RequestFailed errors, and success becomes a bid response.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

internal class StackInterstitialLoadAdListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackInterstitialBidderAdapter,
) : InterstitialRequest.AdRequestListener {
    override fun onRequestFailed(request: InterstitialRequest, bmError: BMError) {
        XMediatorLogger.warning(Category.stackCategory) { "Interstitial bid request failed: $bmError" }
        // Keeps the SDK code and message so callers see why the request failed.
        continuation.resume(error(AdapterLoadError.RequestFailed(bmError.code, reason = bmError.message)))
    }

    override fun onRequestExpired(request: InterstitialRequest) {
        XMediatorLogger.warning(Category.stackCategory) {
            "Interstitial bid request expired: $adapter"
        }
        // No SDK error exists for expiry, so the fixed name "expired" is used.
        continuation.resume(error(AdapterLoadError.RequestFailed(errorName = "expired")))
    }

    override fun onRequestSuccess(request: InterstitialRequest, auctionResult: AuctionResult) {
        // For example, an auction price of 2.5 becomes an ecpm of 2.5f; the request itself goes
        // under "interstitial_request", where createInterstitialAdapter looks for it and checks
        // its auction result.
        continuation.resume(
            success(
                BidderAdapterResponse(
                    type = adapter.bidSlot.bidType,
                    ecpm = auctionResult.price.toFloat(),
                    localParams = mapOf("interstitial_request" to request),
                )
            )
        )
    }
}
