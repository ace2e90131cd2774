package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.withContext
import nc.N0_2
import nc.W

internal class GoogleAdsInterstitialBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adConfig: AdRequestBuilderHelper,
    val eventLogger: AdLogger,
    private val ecpmExtractor: EcpmExtractor,
    private val loadContext: N0_2,
    private val bidCache: BidCacheType? = null
) : InterstitialAdapter(), BidderAdapter {
    private var loadedAd: InterstitialAd? = null

    /**
     * Ready only after a bid response stored the ad, and until onDestroy clears it.
     */
    override val isReady: Boolean get() = loadedAd != null

    override fun onLoad() {
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The callback is attached before show so no full-screen event is missed.
        loadedAd?.fullScreenContentCallback = InterstitialFullScreenListener(this)
        loadedAd?.show(activity)
    }

    override fun onDestroy() {
        loadedAd?.fullScreenContentCallback = null
        loadedAd = null
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached response for this bid ID is returned without a new request.
        val cached = bidCache?.cache?.get(bidSlot.bidID) as BidderAdapterResponse?
        return cached?.success() ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        val (interstitial, error) = withContext(loadContext) {
            wrapCallback<Pair<InterstitialAd?, AdapterLoadError?>> { callback ->
                InterstitialAd.load(
                    context, bidSlot.bidID, adConfig.build(
                        isTagForChildDirectedTreatment = bidSlot.request.isTaggedForChildDirectedTreatment,
                        isTagForUnderAgeOfConsent = bidSlot.request.isTaggedForUnderAgeOfConsent
                    ), AdLoadCallback(this@GoogleAdsInterstitialBiddableAd, callback)
                )
            }
        }
        // Falls back to Unexpected when the callback gave neither an ad nor an error.
        return interstitial?.buildBidResponse() ?: error?.error() ?: AdapterLoadError.Unexpected.error()
    }

    private suspend fun InterstitialAd.buildBidResponse(): Either<AdapterLoadError, BidderAdapterResponse> {
        // An ad without an estimable eCPM is rejected and not stored, so isReady stays false.
        val ecpm = withContext(W.a) {
            InterstitialEcpmCalculator(ecpmExtractor, this@buildBidResponse).calculate()
        }?.value ?: return AdapterLoadError.RequestFailed(
            code = 100002,
            reason = "Could not estimate ecpm for ad."
        ).error()

        // Stored only after the eCPM is known.
        loadedAd = this
        val adSourceName = responseInfo.resolveAdSourceName()
        val localParams = mutableMapOf(
            "google-placement-id" to bidSlot.bidID,
            "google-ad" to this@GoogleAdsInterstitialBiddableAd
        )
        // The sub-network name is added only when it resolves.
        if (adSourceName != null) {
            localParams["sub-network-name"] = adSourceName
        }
        val response = BidderAdapterResponse(
            ecpm = ecpm,
            localParams = localParams,
            type = bidSlot.bidType,
        )
        // Cached under the bid ID so the next getBids for this slot reuses it.
        bidCache?.cache?.put(response, key = bidSlot.bidID)
        return response.success()
    }
}
