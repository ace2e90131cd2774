/*
 * Bridges the Vungle SDK's bid token callback into a SafeContinuation and turns either outcome
 * into an Either for server bidding. ServerBidderAdapterImpl creates one of these for each token
 * request. Whichever callback the SDK invokes resumes the continuation with a success or an error.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.vungleCategory
import com.vungle.ads.BidTokenCallback

internal class BidTokenCallbackImpl(
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
) : BidTokenCallback {

    override fun onBidTokenCollected(bidToken: String) {
        XMediatorLogger.info(Category.vungleCategory) { "Bid token collected: $bidToken" }
        // The token goes out under the single key buyer_uid, and no other server params are added.
        val response =
            success(ServerBidderAdapterResponse(mapOf("buyer_uid" to bidToken)))
        continuation.resume(response)
    }

    override fun onBidTokenError(errorMessage: String) {
        XMediatorLogger.info(Category.vungleCategory) { "Bid token error: $errorMessage" }
        // The SDK message only reaches the log. Callers get a plain Initialization error with no
        // code or reason.
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
