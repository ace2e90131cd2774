/*
 * Gets a client-side bid for a Pangle banner. getBids suspends inside wrapCallback and starts a
 * Pangle banner load for the slot, and the nested LoadListener ends the wait by resuming the
 * continuation with either a failure or a bid. A successful bid carries three things: the price
 * read from the ad's extra info, the loaded PAGBannerAd in a one-entry map, and the slot's bid
 * type. The adapter holds no state beyond its constructor arguments, so each getBids call issues a
 * fresh load.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.drabenex.xmediator.core.domain.banner.BannerSize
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
import com.drabenex.xmediator.mediation.pangle.utils.mapToPangleSize
import com.drabenex.xmediator.mediation.pangle.utils.pangleSlotId

internal class PangleBannerC2SAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback { continuation ->
            val adSize = bannerSize.mapToPangleSize()
            PAGBannerAd.loadAd(bidSlot.pangleSlotId(), PAGBannerRequest(adSize), LoadListener(continuation, this))
        }

    /**
     * Bridges Pangle's load callbacks to the suspended getBids call. It keeps the adapter only to
     * name it in logs and to read its slot's bid type.
     */
    internal class LoadListener(
        private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
        private val adapter: PangleBannerC2SAdapter
    ) : PAGBannerAdLoadListener {
        override fun onError(code: Int, message: String?) {
            XMediatorLogger.warning(Category.c2sTag) {
                "Banner C2S bid failed for $adapter, code: $code, message: $message"
            }

            // Pangle's numeric code and message pass through unchanged as a RequestFailed, so the
            // caller receives a failure instead of a bid.
            continuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        adapterCode = code,
                        reason = message
                    )
                )
            )
        }

        /**
         * The price is kept only when the value is a Double. For example, 1.25 gives 1.25f, while
         * a missing key or a boxed Integer 2 gives a null price, and the result is still a
         * success.
         */
        override fun onAdLoaded(ad: PAGBannerAd) {
            XMediatorLogger.info(Category.c2sTag) {
                "Banner C2S bid loaded for $adapter"
            }

            // Pangle reports the bid price in the ad's extra info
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
         * Key under which the loaded ad sits in the response map; the interstitial and rewarded
         * adapters use different keys.
         */
        private const val REQUEST_KEY = "banner_request"
    }
}
