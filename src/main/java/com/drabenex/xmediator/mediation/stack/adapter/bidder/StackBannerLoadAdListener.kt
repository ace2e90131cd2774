/*
 * Turns the three BidMachine banner request outcomes into a result for the suspended bid call,
 * resuming the shared continuation from whichever callback fires.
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
import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

internal class StackBannerLoadAdListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackBannerBidderAdapter,
) : BannerRequest.AdRequestListener {
    override fun onRequestFailed(request: BannerRequest, bmError: BMError) {
        XMediatorLogger.warning(Category.stackCategory) { "Banner bid request failed: $bmError" }
        // The SDK error code and message are kept, so this failure can be told apart from an
        // expiry.
        continuation.resume(error(AdapterLoadError.RequestFailed(bmError.code, reason = bmError.message)))
    }

    override fun onRequestExpired(request: BannerRequest) {
        XMediatorLogger.warning(Category.stackCategory) {
            "Banner bid request expired: $adapter"
        }
        // Expiry carries no SDK error, so the fixed name "expired" marks it, and the adapter's
        // string form goes into the log.
        continuation.resume(error(AdapterLoadError.RequestFailed(errorName = "expired")))
    }

    override fun onRequestSuccess(request: BannerRequest, auctionResult: AuctionResult) {
        // The bid type comes from the slot and the eCPM is the auction price as a Float; the
        // request is stored under "banner_request" for createBannerAdapter to pick up and render.
        continuation.resume(
            success(
                BidderAdapterResponse(
                    type = adapter.bidSlot.bidType,
                    ecpm = auctionResult.price.toFloat(),
                    localParams = mapOf("banner_request" to request),
                )
            )
        )
    }
}
