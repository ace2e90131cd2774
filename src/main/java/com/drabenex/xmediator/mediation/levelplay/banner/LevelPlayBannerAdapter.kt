/*
 * Loads a LevelPlay banner view for one placement and turns its callbacks into the mediation
 * layer's load, show and expiration events. load builds the view from the size and load params,
 * hands over any pending APS data, sets autorefresh, wraps the view in an ad-quality monitor and
 * registers the monitor's listener before starting the request. The inner Listener receives both
 * LevelPlay and ad-quality callbacks. Blocked ads become expirations through a replay-once
 * handler, and valid loaded ads are recorded by auction id in LevelPlayBannerHandler until destroy
 * removes them.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.isInvalid
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.drabenex.xmediator.mediation.levelplay.toAdapterExpirationInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.toLevelPlayAdSize
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import java.lang.ref.WeakReference

internal class LevelPlayBannerAdapter(
    private val application: Application,
    private val bannerSize: BannerSize,
    private val loadParams: LevelPlayLoadParams
) : BannerAdapter,
    Expirable {

    override var networkImpressionAware: Boolean = true

    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Setting a listener first delivers any expiration that arrived while none was set, then
     * clears it so it is not delivered twice. The clear runs only when the chain yields a non-null
     * result, so assigning null keeps the info waiting.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHandler.delegate
        set(value) {
            expirationHandler.pendingInfo?.let { expirationInfo -> value?.onExpired(expirationInfo) }
                ?.also { expirationHandler.pendingInfo = null }
            expirationHandler.delegate = value
        }

    private var bannerAdView: LevelPlayBannerAdView? = null
    private var bannerListener: LevelPlayBannerAdViewListener? = null
    private var adQualityMonitor: AdQualityAdMonitor? = null
    /**
     * One instance serves both as the LevelPlay banner listener and as the ad-quality listener
     * passed to start.
     */
    private val listener = Listener()
    /**
     * Its delegate backs expirationListener, and its pendingInfo holds an expiration that the
     * setter replays.
     */
    private val expirationHandler = ReplayOnceExpirationListener()

    override fun destroy() {
        XMediatorLogger.debug(category = Category.levelPlay) {
            return@debug "Destroying LevelPlay Banner Adapter"
        }
        // Drops every registry entry whose weak reference points to this adapter, under any
        // auction id. ConcurrentHashMap allows removal while it is being iterated.
        LevelPlayBannerHandler.adaptersByAuctionId.forEach { (key, value) ->
            if (value.get() == this) {
                LevelPlayBannerHandler.adaptersByAuctionId.remove(key)
            }
        }
        // Nulling the view after destroy means a repeated destroy leaves the view alone.
        bannerAdView?.destroy()
        bannerAdView = null
    }

    override fun load() {
        XMediatorLogger.debug(category = Category.levelPlay) {
            return@debug "Loading LevelPlay Banner Adapter"
        }
        // If the size cannot be mapped to a LevelPlay size, the load fails with
        // InvalidConfiguration before any view or monitor is created.
        val adSize = bannerSize.toLevelPlayAdSize(application)
        if (adSize == null) {
            XMediatorLogger.warning(category = Category.levelPlay) {
                return@warning "LevelPlay Banner Adapter: Invalid banner adSize"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.InvalidConfiguration); return
        }

        val adUnitId = loadParams.adUnitId
        val configBuilder = LevelPlayBannerAdView.Config.Builder().setAdSize(adSize)
        // Bid floor and placement name are set only when present in loadParams.
        loadParams.priceFloor?.let { configBuilder.setBidFloor(it) }
        loadParams.adSpace?.let { configBuilder.setPlacementName(it) }
        val config = configBuilder.build()

        val adView = LevelPlayBannerAdView(application, adUnitId, config)

        // Runs before loadAd so the stored APS response for this slot is set as network data ahead
        // of the request. The response is consumed, so a later load for the same slot gets none
        // unless a new response is stored.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)

        // Refresh is set explicitly either way rather than left to the view's default.
        if (loadParams.enableAutorefresh) {
            XMediatorLogger.debug(category = Category.levelPlay) {
                return@debug "Resuming Load & Show LevelPlay Banner AutoRefresh"
            }
            adView.resumeAutoRefresh()
        } else {
            XMediatorLogger.debug(category = Category.levelPlay) {
                return@debug "Pausing Load & Show LevelPlay Banner AutoRefresh"
            }
            adView.pauseAutoRefresh()
        }

        adQualityMonitor = AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                ad = adView,
                adUnitId = adUnitId,
                adType = AdType.BANNER,
                mediation = AdQualityMediation.LEVELPLAY
            )
        )
        // The listener returned by start, not Listener itself, is what the view calls. Listener is
        // passed as both the banner listener and the ad-quality listener.
        bannerListener = adQualityMonitor?.start(listener, listener) as LevelPlayBannerAdViewListener
        adView.setBannerListener(bannerListener)
        // The view is published before loadAd, so view is non-null even while the request is
        // pending or if it fails.
        bannerAdView = adView
        view = adView
        adView.loadAd()
    }

    private inner class Listener : LevelPlayBannerAdViewListener, AdQualityAdMonitorListener {
        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(category = Category.levelPlay) {
                return@info "LevelPlay Banner ad blocked: $ad, $blockedInfo"
            }
            // A blocked ad is reported as an expiration through the handler, whose pending info
            // the expirationListener setter replays.
            expirationHandler.onExpired(blockedInfo.toAdapterExpirationInfo())
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            if (!adInfo.isInvalid()) {
                XMediatorLogger.info(category = Category.levelPlay) { "LevelPlay Banner onAdLoaded: $adInfo" }
                val auctionId = adInfo.getAuctionId()
                // Only valid ads are registered by auction id. The weak reference lets the adapter
                // be collected even if destroy never removes the entry.
                LevelPlayBannerHandler.adaptersByAuctionId[auctionId] = WeakReference(this@LevelPlayBannerAdapter)
                // The ecpm goes into the load info's extras map; the first argument is left null.
                loadListener?.onLoaded(AdapterLoadInfo(null, adInfo.getAdNetwork(), adInfo.ecpm.toExtrasMap()))
            } else {
                XMediatorLogger.error(category = Category.levelPlay) {
                    return@error "LevelPlay Banner Adapter ${this@LevelPlayBannerAdapter} loaded an invalid ad: $adInfo"
                }
                // An ad that fails the validity check counts as a load failure, so the caller
                // never gets onLoaded for it.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(100301, "invalid_ad"))
            }
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(category = Category.levelPlay) { "LevelPlay Banner onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            XMediatorLogger.debug(category = Category.levelPlay) {
                "LevelPlay Banner onAdDisplayFailed: $error, $adInfo"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        /**
         * Display is only logged. onShowed comes from onAdExpanded and onDismissed from
         * onAdCollapsed.
         */
        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(category = Category.levelPlay) { "LevelPlay Banner onAdDisplayed: $adInfo" }
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(category = Category.levelPlay) { "LevelPlay Banner onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(category = Category.levelPlay) {
                "LevelPlay Banner onAdCollapsed: $adInfo"
            }
            showListener?.onDismissed()
        }

        override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(category = Category.levelPlay) {
                "LevelPlay Banner onAdLeftApplication: $adInfo"
            }
        }

        override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(category = Category.levelPlay) { "LevelPlay Banner onAdExpanded: $adInfo" }
            showListener?.onShowed()
        }
    }
}
