/*
 * Serves a Google interstitial as a client-side bid. A bid request either returns a response
 * already in the shared registry, or loads a new ad on the main dispatcher, prices it on the
 * default dispatcher and registers the result. The request comes from AdRequestBuilderHelper and
 * goes to InterstitialAd.load, together with an AdLoadCallback that resumes the suspended call
 * with an ad-or-error pair. Only a priced ad is kept for showing, and destroy drops it.
 */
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A client-side bid for an interstitial: getBids loads the ad (the bid's id is its ad unit) and
 * prices it; the ad then travels in the bid's local params to BiddingInterstitialAdapter.
 */
internal class GoogleAdsBiddableInterstitialAd(
    private val bidSlot: BidSlot,
    private val adRequestBuilderHelper: AdRequestBuilderHelper,
    @JvmField val eventLogger: AdLogger,
    private val ecpmExtractor: EcpmExtractor,
    private val mainDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val cacheHolder: RegistryHolder? = null,
) : InterstitialAdapter(), BidderAdapter {
    private var loadedAd: InterstitialAd? = null

    override val isReady: Boolean get() = loadedAd != null

    override fun onLoad() {
        eventLogger.debug { "Adapter load() called. It should not be called, only load through getBids()" }
    }

    override fun onShowed(activity: Activity) {
        // The listener is attached before show so that every full-screen event of this showing
        // reaches the adapter.
        loadedAd?.setFullScreenContentCallback(InterstitialFullScreenListener(this))
        loadedAd?.show(activity)
    }

    override fun onDestroy() {
        // Clearing the callback before dropping the ad keeps later SDK events from reaching a
        // destroyed adapter.
        loadedAd?.setFullScreenContentCallback(null)
        loadedAd = null
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        eventLogger.debug { "Adapter getBids() called" }
        // A hit is returned as is, without loading. A missing cache holder or registry always
        // leads to a new load.
        val cached = cacheHolder?.registry?.get(bidSlot.bidID) as BidderAdapterResponse?
        return cached?.success() ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        val (interstitial, error) = withContext(mainDispatcher) {
            wrapCallback<Pair<InterstitialAd?, AdapterLoadError?>> { callback ->
                adRequestBuilderHelper.buildRequest { request: Either<AdapterLoadError, AdRequest> ->
                    when (request) {
                        is Either.Success -> InterstitialAd.load(context, bidSlot.bidID, request.value, AdLoadCallback(this@GoogleAdsBiddableInterstitialAd, callback))
                        is Either.Error -> callback.resume(null to request.error)
                    }
                }
            }
        }
        // A loaded ad takes precedence even if pricing then fails. Otherwise the load error is
        // returned, and Unexpected covers the case where neither was set.
        return interstitial?.buildBidResponse() ?: error?.error() ?: AdapterLoadError.Unexpected.error()
    }

    private suspend fun InterstitialAd.buildBidResponse(): Either<AdapterLoadError, BidderAdapterResponse> {
        // If the calculation or its value is null, RequestFailed is returned before the ad is
        // stored, so isReady stays false for an unpriced ad.
        val ecpm = withContext(Dispatchers.Default) {
            InterstitialEcpmCalculator(ecpmExtractor, this@buildBidResponse).calculateEcpm()
        }?.value ?: return AdapterLoadError.RequestFailed(100002, reason = "Could not estimate ecpm for ad.").error()

        loadedAd = this
        val localParams = mutableMapOf<String, Any>(
            "google-placement-id" to bidSlot.bidID,
            "google-ad" to this@GoogleAdsBiddableInterstitialAd,
        )
        // The sub-network entry is added only when a source name resolves.
        ResponseInfoUtils.resolveAdSourceName(responseInfo)?.let { localParams["sub-network-name"] = it }
        val response = BidderAdapterResponse(ecpm = ecpm, localParams = localParams, type = bidSlot.bidType)
        // The registry receives the response together with the bid id that getBids looks up first.
        cacheHolder?.registry?.put(response, bidSlot.bidID)
        return response.success()
    }
}
