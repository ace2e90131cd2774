/*
 * Fetches a Yandex bidder token for server-side bidding. getServerParams suspends in wrapCallback
 * with ContinuationAction(this, 0). That action reads context and request to call
 * BidderTokenLoader with a WrappedBidderTokenLoadListener. The listener resumes the continuation
 * with either a ServerBidderAdapterResponse holding the token under "buyer_uid" or a RequestFailed
 * error. context and request are public because ContinuationAction reads them from outside the
 * class.
 */
package com.drabenex.xmediator.mediation.yandex

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.yandex.mobile.ads.common.BidderTokenLoadListener
import com.yandex.mobile.ads.common.BidderTokenRequest

internal class YandexServerBidderAdapter(
    val context: Context,
    val request: BidderTokenRequest
) : ServerBidderAdapter {
    override suspend fun getServerParams():
        Either<AdapterLoadError, ServerBidderAdapterResponse> =
        wrapCallback(ContinuationAction(this, 0))

    /**
     * Each callback resumes the wrapped continuation exactly once, ending the suspended
     * getServerParams call with its result.
     */
    class WrappedBidderTokenLoadListener(
        private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
    ) : BidderTokenLoadListener {
        override fun onBidderTokenFailedToLoad(failureReason: String) {
            // Only the SDK's failure text is carried into the error; no error code is passed.
            continuation.resume(
                AdapterLoadError.RequestFailed(
                    reason =
                        failureReason
                ).error()
            )
        }

        override fun onBidderTokenLoaded(bidderToken: String) {
            // The token is passed on unchanged as the single server parameter, for example
            // "buyer_uid" to the token string.
            continuation.resume(
                ServerBidderAdapterResponse(
                    mapOf("buyer_uid" to bidderToken)
                ).success()
            )
        }
    }
}
