/*
 * Adapts an AppLovin banner view to the mediation BannerAdapter contract. load picks an
 * AppLovinAdSize from bannerSize, builds an AppLovinAdView for the zone, attaches the load,
 * view-event and click listeners, starts the request and exposes the view through view. SDK
 * callbacks are relayed as they arrive: load success or failure goes to loadListener, and
 * fullscreen open, close and display failure go to showListener. Both listeners are read only when
 * a callback fires, so they should be set before load or the event is dropped. destroy releases
 * the AppLovinAdView created by the latest load.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Takes the zone, the requested size and the Context used to build the AppLovinAdView; no SDK work
 * happens until load is called.
 */
internal class AppLovinAdHolder(
    private val loadParams: ZoneId,
    private val bannerSize: BannerSize,
    private val context: Context,
) : BannerAdapter {

    /**
     * Stays null until load runs, so destroy called before load does nothing because of the safe
     * call.
     */
    private var adView: AppLovinAdView? = null

    /**
     * Set to the same AppLovinAdView as adView at the end of load, so it stays null if load was
     * never called.
     */
    override var view: View? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    /**
     * The received AppLovinAd is only logged and not kept, because the AppLovinAdView that
     * requested it renders it.
     */
    private val adLoadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, BannerEventMessage(this@AppLovinAdHolder, ad, 4))
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "Banner failedToReceiveAd zoneId: ${loadParams.zoneId} errorCode: $errorCode" }
            // The SDK's integer errorCode goes into RequestFailed unchanged.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    /**
     * Opening fullscreen from the banner counts as shown and closing it as dismissed; leaving the
     * application is only logged.
     */
    private val adEventListener = object : AppLovinAdViewEventListener {
        override fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, BannerEventMessage(this@AppLovinAdHolder, ad, 3))
            showListener?.onDismissed()
        }

        override fun adFailedToDisplay(
            ad: AppLovinAd,
            adView: AppLovinAdView,
            code: AppLovinAdViewDisplayErrorCode
        ) {
            // The display error code is only logged; ShowFailed is raised without it.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
            XMediatorLogger.warning(LogTags.APPLOVIN_TAG) { "Ad failed to display because $code" }
        }

        override fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, BannerEventMessage(this@AppLovinAdHolder, ad, 1))
        }

        override fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, BannerEventMessage(this@AppLovinAdHolder, ad, 2))
            showListener?.onShowed()
        }
    }

    private val adClickListener = AppLovinAdClickForwarder(this)

    override fun destroy() {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "Banner onDestroy zoneId: ${loadParams.zoneId}" }
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "Banner onLoad zoneId: ${loadParams.zoneId}" }
        // For example, Tablet yields LEADER, and any BannerSize not listed here falls back to
        // BANNER.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> AppLovinAdSize.BANNER
            BannerSize.Tablet -> AppLovinAdSize.LEADER
            BannerSize.Mrec -> AppLovinAdSize.MREC
            else -> AppLovinAdSize.BANNER
        }

        adView = AppLovinAdView(
            adSize,
            loadParams.zoneId,
            context
        ).apply {
            // Gives the view a fresh unique id, which Android view hierarchies use for lookup and
            // state saving.
            id = View.generateViewId()
            // The listeners are attached before loadNextAd, so no load or view event can arrive
            // while a listener is still missing.
            setAdLoadListener(adLoadListener)
            setAdViewEventListener(adEventListener)
            setAdClickListener(adClickListener)
            loadNextAd()
        }

        // The new AppLovinAdView reaches the BannerAdapter caller through view.
        view = adView
    }
}
