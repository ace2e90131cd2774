/*
 * Loads a rewarded ad on the main dispatcher, prices it on the default dispatcher, and returns
 * that price as a bid. getBids first looks in the shared registry under the slot's bid id. On a
 * miss, requestNewAd waits for the ad or error pair that RewardedLoadCallback hands back.
 * estimateEcpm then builds the response, stores the ad and writes to the registry.
 */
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A client-side bid for a rewarded ad: getBids loads the ad (the bid's id is its ad unit) and
 * prices it; RewardedAdapterImpl2 then shows the ad held here.
 */
internal class GoogleRewardedBidderAdapter(
    private val bidSlot: BidSlot,
    private val adRequestBuilderHelper: AdRequestBuilderHelper,
    @JvmField val eventReporter: AdLogger,
    private val ecpmExtractor: EcpmExtractor,
    private val mainDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val cacheHolder: SharedRegistry?,
) : BidderAdapter {
    /**
     * Set only after a successful estimate, so an ad that loads but cannot be priced is never
     * kept.
     */
    @JvmField var loadedAd: RewardedAd? = null

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> =
        withContext(mainDispatcher) {
            // The pair holds either the ad or the error; if the request cannot be built, the
            // callback resumes at once without calling the SDK.
            wrapCallback<Pair<RewardedAd?, AdapterLoadError?>> { callback ->
                adRequestBuilderHelper.buildRequest { request: Either<AdapterLoadError, AdRequest> ->
                    when (request) {
                        is Either.Success -> RewardedAd.load(context, bidSlot.bidID, request.value, RewardedLoadCallback(this@GoogleRewardedBidderAdapter, callback))
                        is Either.Error -> callback.resume(null to request.error)
                    }
                }
            }
        }.let { (ad, loadError) ->
            if (ad != null) {
                estimateEcpm(ad)
            } else {
                // A null ad with no error becomes Unexpected.
                error(loadError ?: AdapterLoadError.Unexpected)
            }
        }

    private suspend fun estimateEcpm(ad: RewardedAd): Either<AdapterLoadError, BidderAdapterResponse> {
        // A null estimate turns a loaded ad into a failed bid with code 100002.
        val calculatedEcpm = withContext(Dispatchers.Default) { RewardedEcpmCalculator(ecpmExtractor, ad).calculateEcpm() }
            ?: return error(AdapterLoadError.RequestFailed(100002, reason = "Could not estimate ecpm for ad."))
        loadedAd = ad
        val placementId = bidSlot.bidID
        // The adapter puts itself under "google-ad" so whoever holds the bid can reach loadedAd.
        val params = mutableMapOf<String, Any>(
            "google-placement-id" to placementId,
            "google-ad" to this,
        )
        // The sub-network name is added only when one is resolved.
        ResponseInfoUtils.resolveAdSourceName(ad.responseInfo)?.let { params["sub-network-name"] = it }
        val response = BidderAdapterResponse(calculatedEcpm.value, params, type = bidSlot.bidType)
        cacheHolder?.entries?.put(response, placementId)
        return success(response)
    }

    // A bid cached for this slot is reused before a new ad is requested.
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        (cacheHolder?.entries?.get(bidSlot.bidID) as BidderAdapterResponse?)?.let { success(it) } ?: requestNewAd()
}
