package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.withContext
import nc.N0_2
import nc.W

internal class GoogleRewardedBidderAdapter(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val settings: AdRequestBuilderHelper,
    val eventReporter: AdLogger,
    private val loader: EcpmExtractor,
    private val dispatcher: N0_2,
    private val bidCache: SharedRegistry?,
) : BidderAdapter {
    private var loadedAd: RewardedAd? = null

    /**
     * Loads on the given dispatcher and suspends until the load callback resumes with either an ad
     * or an error.
     */
    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> =
        withContext(dispatcher) {
            wrapCallback {
                RewardedAd.load(
                    context, bidSlot.bidID,
                    AdRequestBuilderHelper.build(settings),
                    RewardedLoadCallback(this@GoogleRewardedBidderAdapter, it)
                )
            }
        }.let { (ad, loadError) ->
            if (ad != null) {
                estimateEcpm(ad)
            } else {
                // A missing ad with no reported error still fails, as Unexpected.
                error(loadError ?: AdapterLoadError.Unexpected)
            }
        }

    private suspend fun estimateEcpm(ad: RewardedAd): Either<AdapterLoadError, BidderAdapterResponse> {
        // The ad is kept only after an eCPM is computed; without one the bid fails with code
        // 100002 and no ad is stored.
        val calculatedEcpm = withContext(W.a, RewardedEcpmCalculator(loader, ad))

        return if (calculatedEcpm == null) {
            return error(AdapterLoadError.RequestFailed(100002, message = "Could not estimate ecpm for ad."))
        } else {
            loadedAd = ad
            val subNetworkName = ResponseInfoUtils.resolveAdSourceName(ad.responseInfo)

            val placementId = bidSlot.bidID
            // The adapter itself travels in the bid params under "google-ad", so the winner can
            // reach the stored ad.
            val params = mutableMapOf(
                "google-placement-id" to placementId,
                "google-ad" to this,
            )
            // The sub-network name is added only when the response names an ad source.
            if (subNetworkName != null) {
                params["sub-network-name"] = subNetworkName
            }
            val response = BidderAdapterResponse(calculatedEcpm.value, params, bidType = bidSlot.bidType)
            // The response is cached under the placement id, so a later getBids for this slot
            // returns it without a new load.
            bidCache?.entries.put(response, placementId)
            success(response)
        }
    }

    // A bid cached for this slot is reused before a new ad is requested.
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        bidCache?.entries.get(bidSlot.bidID)?.let { success(it) } ?: requestNewAd()
}
