package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nc.N0_2

internal class GoogleAdsBannerBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adFactory: AdRequestBuilderHelper,
    private val bannerSize: BannerSize,
    private val requestFactory: AdConfig,
    private val scheduler: AdLogger,
    private val ecpmCalculator: EcpmCalculator,
    private val coroutineContext: N0_2,
    private val bidCache: AdCacheHolder<BannerBidResponse>?,
) : Embeddable,
    BidderAdapter,
    Loadable {
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    private var adView: AdView? = null
    override var networkImpressionAware: Boolean = true

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached bid for this bid ID is reused in place of a new request. Its view gets a fresh
        // listener bridge, so callbacks reach this instance.
        if (bidCache != null) {
            val bidResponse = bidCache.cache[bidSlot.bidID]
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
                ::loadAdView.wrapCallback()
            }
        // A loaded ad takes priority over an error. If neither is present, the result is reported
        // as Unexpected.
        return when {
            ad != null -> buildBidResponse(ad)
            loadError != null -> error(loadError)
            else -> error(AdapterLoadError.Unexpected)
        }
    }

    private fun loadAdView(onResponse: (Pair<AdView?, AdapterLoadError?>) -> Unit) {
    }

    private suspend fun buildBidResponse(ad: AdView): Either<AdapterLoadError, BidderAdapterResponse> {
        // Ecpm calculation runs on the Default dispatcher, away from the loading context.
        val ecpm =
            withContext(Dispatchers.Default) {
                BannerEcpmCalculator(ecpmCalculator, ad).calculateEcpm()
            }
        // An ad with no ecpm counts as a failed bid, since a bid response needs a price.
        return if (ecpm == null) {
            error(AdapterLoadError.RequestFailed(100002, description = "Could not estimate ecpm for ad."))
        } else {
            scheduler.info { adLoaded() }
            // This reads the stored field, not the freshly loaded ad, so the sub-network name and
            // the cache entry depend on that field being set.
            val initResponse = adView?.responseInfo
            val subNetworkName = initResponse?.let { ResponseInfoUtils.resolveAdSourceName(it) }
            val localParams =
                mutableMapOf(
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

    override fun load() {
        // Loading already happens during bidding, so load only logs that the ad is cached.
        scheduler.warning { adIsCached() }
    }

    override fun destroy() {
        view = null
        loadListener = null
        showListener = null
        // The view is destroyed before the reference is cleared. Listeners are nulled first, so no
        // callback reaches a torn-down instance.
        adView?.destroy()
        adView = null
    }
}
