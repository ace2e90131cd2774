/*
 * Gets a client-side bid for a Pangle rewarded ad. getBids suspends in wrapCallback while Pangle
 * loads the slot, and LoadListener resumes the continuation with either a RequestFailed error or a
 * bid response. The request object carries no settings; only the slot id from pangleSlotId varies.
 * A bid holds the extra-info price, the loaded PAGRewardedAd under REQUEST_KEY, and the slot's bid
 * type. The class keeps no state besides its slot, so repeated calls each start a new load.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.utils.c2sTag
import com.drabenex.xmediator.mediation.pangle.utils.pangleSlotId

internal class PangleRewardedC2SAdapter(private val bidSlot: BidSlot) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback { continuation ->
            PAGRewardedAd.loadAd(bidSlot.pangleSlotId(), PAGRewardedRequest(), LoadListener(continuation, this))
        }

    internal class LoadListener(
        private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
        private val adapter: PangleRewardedC2SAdapter
    ) : PAGRewardedAdLoadListener {
        override fun onError(code: Int, message: String?) {
            // Pangle's code and message are passed on as they are, so callers see the network's
            // own error code; the log entry is written after the resume.
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        adapterCode = code,
                        reason = message
                    )
                )
            )
            XMediatorLogger.warning(Category.c2sTag) { "Rewarded C2S bid failed, code: $code, message: $message" }
        }

        /**
         * A price entry that is missing or is not a Double, such as a boxed Integer 3, yields a
         * null price, and the result is still a success; a value of 2.5 becomes 2.5f.
         */
        override fun onAdLoaded(ad: PAGRewardedAd) {
            XMediatorLogger.info(Category.c2sTag) {
                "Rewarded C2S bid loaded for $adapter"
            }

            continuation.resume(
                success(
                    BidderAdapterResponse(
                        (ad.mediaExtraInfo["price"] as? Double)?.toFloat(),
                        mapOf(REQUEST_KEY to ad),
                        type = adapter.bidSlot.bidType
                    )
                )
            )
        }
    }

    private companion object {
        /**
         * Key under which the loaded rewarded ad is stored in the response map.
         */
        private const val REQUEST_KEY = "rewarded_request"
    }
}
