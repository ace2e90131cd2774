/*
 * Connects the host's banner adapter contract to the ironSource bidding banner loader. load()
 * first checks that the activity is still reachable, maps the host's BannerSize to an ironSource
 * AdSize, and sends a request that carries the instance id and the bid payload. The single
 * Listener receives the loader's result. On success it becomes the banner's own view listener,
 * stores the banner as both bannerAdView and the exposed view, and reports the ad id to
 * loadListener. Click and shown events then reach showListener, until destroy() detaches the
 * listener and drops both references.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener
import java.lang.ref.WeakReference

internal class IronSourceBannerBiddingAdapter(
    activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    /**
     * The host sets these listeners; every callback uses a safe call, so events that arrive while
     * a listener is null are dropped without error.
     */
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Nothing in this class reads or changes this flag, so it stays false.
     */
    override var networkImpressionAware: Boolean = false
    /**
     * This is null until a banner loads, and null again after destroy(); once loaded it refers to
     * the same object as bannerAdView.
     */
    override var view: View? = null

    private val activityReference = activityWeakReference
    private var bannerAdView: BannerAdView? = null

    /**
     * One instance serves as the loader callback and, after a load, as the banner's view listener.
     */
    private val listener = Listener()

    override fun destroy() {
        // The banner's listener is cleared before its reference is dropped, so later banner
        // callbacks no longer reach showListener.
        bannerAdView?.listener = null
        bannerAdView = null
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.tag) { "Loading bidding banner" }
        // The weak reference can be cleared once the activity is collected; in that case the load
        // fails with MISSING_ACTIVITY and no request is sent.
        val activity = activityReference.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "MISSING_ACTIVITY"
                )
            )

            return
        }

        // For example, Tablet maps to leaderboard and Phone maps to banner; any size not listed
        // also falls back to the standard banner.
        val adSize = when (bannerSize) {
            BannerSize.Mrec -> AdSize.mediumRectangle()
            BannerSize.Phone -> AdSize.banner()
            BannerSize.Tablet -> AdSize.leaderboard()
            else -> AdSize.banner()
        }

        val request = BannerAdRequest.Builder(
            activity,
            instanceId,
            payload,
            adSize
        ).build()

        // The result arrives later on listener; load() itself returns right away without reporting
        // anything.
        BannerAdLoader.loadAd(request, listener)
    }

    private inner class Listener : BannerAdLoaderListener, BannerAdViewListener {

        override fun onBannerAdClicked(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.tag) { "Banner clicked: ${bannerAd.adInfo}" }
            showListener?.onClicked()
        }

        override fun onBannerAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.tag) { "Banner failed to load: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.getErrorCode(),
                    reason = error.getErrorMessage()
                )
            )
        }

        override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
            XMediatorLogger.info(Category.tag) { "Banner loaded: ${bannerAdView.adInfo}" }
            // The view listener is registered only here, so click and shown events come only from
            // a banner that has loaded.
            bannerAdView.listener = this
            this@IronSourceBannerBiddingAdapter.bannerAdView = bannerAdView
            this@IronSourceBannerBiddingAdapter.view = this@IronSourceBannerBiddingAdapter.bannerAdView
            // The ad id from adInfo is passed to the host under the "network_adapter_id" extra.
            loadListener?.onLoaded(AdapterLoadInfo(extras = mapOf("network_adapter_id" to bannerAdView.adInfo.adId)))
        }

        override fun onBannerAdShown(bannerAd: BannerAdView) {
            XMediatorLogger.debug(Category.tag) { "Banner shown: ${bannerAd.adInfo}" }
            showListener?.onShowed()
        }
    }
}
