/*
 * Gets a client-side bid for a Pangle interstitial through the same suspend-and-resume path as the
 * banner bidder. getBids starts a Pangle interstitial load inside wrapCallback, and the nested
 * LoadListener resumes the continuation with the outcome. The request has no size or other
 * settings; only the slot id comes from the bid slot. On success the response holds the price from
 * the ad's extra info, the loaded PAGInterstitialAd under REQUEST_KEY, and the slot's bid type.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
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

internal class PangleInterstitialC2SAdapter(
    private val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback { continuation ->
            PAGInterstitialAd.loadAd(bidSlot.pangleSlotId(), PAGInterstitialRequest(), LoadListener(continuation, this))
        }

    /**
     * Holds the adapter so it can log it and read its slot's bid type when the bid succeeds.
     */
    internal class LoadListener(
        private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
        private val adapter: PangleInterstitialC2SAdapter
    ) :
        PAGInterstitialAdLoadListener {
        override fun onAdLoaded(ad: PAGInterstitialAd) {
            XMediatorLogger.info(Category.c2sTag) {
                "Interstitial C2S bid loaded for $adapter"
            }

            // The price comes from the extra info's price entry only when that entry is a Double,
            // narrowed to Float (for example, 0.8 becomes 0.8f); otherwise the bid still succeeds,
            // with a null price.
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

        override fun onError(code: Int, message: String?) {
            // On failure the continuation is resumed first and the log written afterwards; the log
            // line names the code and message but not the adapter.
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        adapterCode = code,
                        reason = message
                    )
                )
            )
            XMediatorLogger.warning(Category.c2sTag) { "Interstitial C2S bid failed, code: $code, message: $message" }
        }
    }

    private companion object {
        /**
         * Key for the loaded ad in the response map; it differs from the keys used by the banner
         * and rewarded adapters.
         */
        private const val REQUEST_KEY = "interstitial_request"
    }
}
