package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A client-side bid for a banner: getBids loads an AdView (the bid's id is its ad unit) and prices
 * it; GoogleAdsBannerAdapter then hands the loaded view to the core.
 */
internal class GoogleAdsBannerBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adFactory: AdRequestBuilderHelper,
    private val bannerSize: BannerSize,
    private val requestFactory: AdConfig,
    private val scheduler: AdLogger,
    private val ecpmCalculator: EcpmExtractor,
    private val coroutineContext: CoroutineDispatcher,
    private val bidCache: AdCacheHolder?,
) : BidderAdapter {
    @JvmField var view: View? = null
    @JvmField var showListener: AdapterShowListener? = null
    @JvmField var loadListener: LoadableListener? = null
    private var adView: AdView? = null
    @JvmField var networkImpressionAware: Boolean = true

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached bid for this bid ID is reused in place of a new request. Its view gets a fresh
        // listener bridge, so callbacks reach this instance.
        if (bidCache != null) {
            val bidResponse = bidCache.cache[bidSlot.bidID] as BannerBidResponse?
            if (bidResponse != null) {
                // There is no second argument here, so the bridge is given no load callback for a
                // cached ad.
                val callback = AdListenerBridge(this, null)
                val adView = bidResponse.adView
                adView.setAdListener(callback)
                view = adView
                return success(bidResponse.bidResponse)
            }
        }
        return requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Loading runs on the supplied context, and the callback result is turned into a pair of
        // ad and error.
        val (ad, loadError) =
            withContext(coroutineContext) {
                wrapCallback { callback -> loadAdView { callback.resume(it) } }
            }
        // A loaded ad takes priority over an error. If neither is present, the result is reported
        // as Unexpected.
        return when {
            ad != null -> buildBidResponse(ad)
            loadError != null -> error(loadError)
            else -> error(AdapterLoadError.Unexpected)
        }
    }

    /** Loads a new view; onResponse hears its first outcome, later events go to the show listener. */
    private fun loadAdView(onResponse: (Pair<AdView?, AdapterLoadError?>) -> Unit) {
        val view = AdView(context).apply {
            setAdSize(
                when (bannerSize) {
                    BannerSize.Tablet -> AdSize.LEADERBOARD
                    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                    else -> AdSize.BANNER
                }
            )
            adUnitId = bidSlot.bidID
            adListener = AdListenerBridge(this@GoogleAdsBannerBiddableAd, onResponse)
        }
        adView = view
        adFactory.buildRequest { request: Either<AdapterLoadError, AdRequest> ->
            when (request) {
                is Either.Success -> view.loadAd(request.value)
                is Either.Error -> onResponse(null to request.error)
            }
        }
    }

    /** The view's listener: the load outcome goes to onResponse (once), clicks and impressions to the show listener. */
    private class AdListenerBridge(
        private val ad: GoogleAdsBannerBiddableAd,
        private var onResponse: ((Pair<AdView?, AdapterLoadError?>) -> Unit)?,
    ) : AdListener() {
        override fun onAdLoaded() {
            onResponse?.invoke(ad.adView to null)
            onResponse = null
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            ad.scheduler.info { "-- Exception: code:${error.code} - message:${error.message}" }
            onResponse?.invoke(null to AdapterLoadError.RequestFailed(error.code, reason = error.message))
            onResponse = null
        }

        override fun onAdClicked() {
            ad.showListener?.onClicked() ?: AdEventHelper.logWarning(ad.scheduler, "onClicked")
        }

        override fun onAdImpression() {
            ad.showListener?.onNetworkImpression() ?: AdEventHelper.logWarning(ad.scheduler, "onNetworkImpression")
        }
    }

    private suspend fun buildBidResponse(ad: AdView): Either<AdapterLoadError, BidderAdapterResponse> {
        // Ecpm calculation runs on the Default dispatcher, away from the loading context.
        val ecpm =
            withContext(Dispatchers.Default) {
                BannerEcpmCalculator(ecpmCalculator, ad).calculateEcpm()
            }
        // An ad with no ecpm counts as a failed bid, since a bid response needs a price.
        return if (ecpm == null) {
            error(AdapterLoadError.RequestFailed(100002, reason = "Could not estimate ecpm for ad."))
        } else {
            scheduler.info { "onAdLoaded" }
            // The loaded view is what GoogleAdsBannerAdapter hands to the core.
            view = adView
            // This reads the stored field, not the freshly loaded ad, so the sub-network name and
            // the cache entry depend on that field being set.
            val initResponse = adView?.responseInfo
            val subNetworkName = initResponse?.let { ResponseInfoUtils.resolveAdSourceName(it) }
            val localParams =
                mutableMapOf<String, Any>(
                    "google-placement-id" to bidSlot.bidID,
                    "google-ad" to this,
                )
            subNetworkName?.let { localParams["sub-network-name"] = it }
            val response =
                BidderAdapterResponse(
                    ecpm = ecpm.value,
                    localParams = localParams,
                    type = bidSlot.bidType,
                )
            // The bid is cached only when a stored view exists, and it is keyed by bid ID so the
            // next call to getBids can reuse it.
            adView?.let { bidCache?.cache?.put(BannerBidResponse(it, response), bidSlot.bidID) }
            success(response)
        }
    }

    fun load() {
        // Loading already happens during bidding, so load only logs that the ad is cached.
        scheduler.warning { "Adapter load() called. It should not be called, only load through getBids()" }
    }

    fun destroy() {
        view = null
        loadListener = null
        showListener = null
        // The view is destroyed before the reference is cleared. Listeners are nulled first, so no
        // callback reaches a torn-down instance.
        adView?.destroy()
        adView = null
    }
}
