/*
 * Turns the callbacks of one rewarded-ad bid request into a single Either result for a suspended
 * caller. StackVideoBidderAdapter builds the request and hands this listener the continuation its
 * callback block receives, and each callback resumes it: with an error on expiry or failure, or
 * with a success carrying the price and the request itself. The adapter reference is used for
 * logging and for its bid slot's type.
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

import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

/**
 * A new listener is created on each getBids call, so each one serves a single request and its
 * continuation.
 */
internal class LoadAdListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackVideoBidderAdapter
) : RewardedRequest.AdRequestListener {

    override fun onRequestExpired(request: RewardedRequest) {
        XMediatorLogger.warning(Category.stackCategory) { "onRequestExpired: $adapter" }
        // Expiry brings no SDK error object, so only the fixed error name is reported, with no
        // code or reason.
        continuation.resume(error(AdapterLoadError.RequestFailed(errorName = "expired")))
    }

    override fun onRequestFailed(request: RewardedRequest, bidMachineError: BMError) {
        XMediatorLogger.warning(Category.stackCategory) { "onRequestFailed: ${bidMachineError.message}" }
        continuation.resume(
            error(
                AdapterLoadError.RequestFailed(
                    adapterCode = bidMachineError.code,
                    reason = bidMachineError.message
                )
            )
        )
    }

    override fun onRequestSuccess(request: RewardedRequest, auctionResult: AuctionResult) {
        continuation.resume(
            success(
                BidderAdapterResponse(
                    ecpm = auctionResult.price.toFloat(),
                    localParams = mapOf("rewarded_request" to request),
                    type = adapter.bidSlot.bidType
                )
            )
        )
    }
}
