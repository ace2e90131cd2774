/*
 * Wraps an AppLovin MAX banner view behind the mediator's Loadable, Embeddable and Expirable
 * contracts. prepareAndLoad picks a MAX format from the BannerSize, applies auto-refresh and extra
 * parameters, starts ad-quality monitoring and then calls load. A single MaxAdListener receives
 * load, revenue and ad-quality events and routes them: load results go to bannerListener, clicks,
 * display failures and revenue go to showListener, and ad-quality blocks go through
 * expirationHandler. The view subclass calls back into setAutoRefreshActive on window attach,
 * detach and visibility changes. destroy drops listeners and the view, and does more cleanup when
 * InitFlags.fixBannerDestroyEnabled is on.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class MaxBanner(
    private val adUnitId: String,
    var placement: String?,
    private val bannerSize: BannerSize,
    internal val category: Category,
    private val localExtraParams: Map<String, Any>,
    private val autoRefreshEnabled: Boolean,
    private val pauseAutoRefresh: Boolean,
    private val disableAutoRetries: Boolean,
    private val context: Context,
    private val loadExtraParams: Map<String, String>
) : Loadable, Embeddable, Expirable {

    /**
     * Created by prepareAndLoad and set back to null by destroy, so every use goes through a safe
     * call and is a no-op outside that window.
     */
    internal var adView: MaxBannerView? = null

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = true

    internal val expirationHandler = ExpirationNotifier()
    /**
     * Reads and writes go through the ExpirationNotifier, so the expiration listener lives in the
     * notifier and not in this class.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHandler.listener
        set(value) {
            expirationHandler.setDelegate(value)
        }

    var bannerListener: MaxBannerListener? = null

    internal fun describe() = "bid id:  $adUnitId ad type: Banner"

    /**
     * Must run before load does anything, because load only acts on the adView created here.
     * bannerListener is stored first so that the load at the end already has a target.
     */
    internal fun prepareAndLoad(bannerListener: MaxBannerListener) {
        this.bannerListener = bannerListener

        val adListener = MaxAdListener()
        // Mrec maps to MREC, Phone to BANNER and Tablet to LEADER. Any Adaptive size maps to null,
        // which selects the adaptive branch below. Every other size falls back to BANNER.
        val maxFormat = when (bannerSize) {
            BannerSize.Mrec -> MaxAdFormat.MREC
            BannerSize.Phone -> MaxAdFormat.BANNER
            is BannerSize.Adaptive -> null
            BannerSize.Tablet -> MaxAdFormat.LEADER
            else -> MaxAdFormat.BANNER
        }

        val maxBannerView = if (maxFormat != null) {
            MaxBannerView(adUnitId, maxFormat, context)
        } else {
            val maxWidthDp = bannerSize.maxWidth

            // The height is MAX's adaptive BANNER height: it uses the context-only overload when
            // there is no width cap, and otherwise the one that takes the capped width in dp.
            val safeBannerHeightDp = if (maxWidthDp == null) {
                MaxAdFormat.BANNER.getAdaptiveSize(context).height
            } else {
                MaxAdFormat.BANNER.getAdaptiveSize(maxWidthDp, context).height
            }
            val safeBannerWidthDp = maxWidthDp

            val defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // A capped width is converted from dp to pixels, so 320 dp at density 2.0 gives 640
            // px. Without a cap the view fills its parent's width.
            val width = if (safeBannerWidthDp != null) AppLovinSdkUtils.dpToPx(context, safeBannerWidthDp) else defaultWidth
            val height = AppLovinSdkUtils.dpToPx(context, safeBannerHeightDp)

            // The SDK served here (13.1) has no adaptive view configuration: an anchored adaptive
            // banner is a BANNER view with the "adaptive_banner" extra, and its width when capped.
            // Explicit layout params reserve the adaptive height in pixels before any ad arrives,
            // so the container does not start at zero height.
            MaxBannerView(adUnitId, MaxAdFormat.BANNER, context).apply {
                setExtraParameter("adaptive_banner", "true")
                safeBannerWidthDp?.let { setExtraParameter("adaptive_banner_width", it.toString()) }
                layoutParams = FrameLayout.LayoutParams(width, height)
            }
        }
        // The same listener object serves as the ad listener and the revenue listener, and below
        // it also serves as both ad-quality callbacks.
        maxBannerView.setListener(adListener)
        maxBannerView.setRevenueListener(adListener)
        // Placement is applied only if it is set when this runs. Changing placement later does not
        // reach a view that already exists.
        placement?.let { ph ->
            maxBannerView.setPlacement(ph)
        }
        adView = maxBannerView

        // Set before loadAd is called in load, so the first request already carries it.
        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { "disable_auto_retries = true enabled" }
            adView?.setExtraParameter(
                "disable_auto_retries",
                "true"
            )
        }

        // With pauseAutoRefresh, refresh starts stopped and the view's attach and visibility
        // callbacks turn it on later. With refresh disabled, it is stopped once and never
        // restarted, because setAutoRefreshActive ignores calls unless pauseAutoRefresh is set.
        adView?.let {
            if (pauseAutoRefresh) {
                it.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                setAutoRefreshActive(false)
            } else if (!autoRefreshEnabled) {
                it.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                XMediatorLogger.debug(category) { "Requesting stop of auto refresh after view creation" }
                adView?.stopAutoRefresh()
            }
            // Links the view back to this wrapper so its lifecycle callbacks can toggle refresh.
            // The flag-gated destroy path clears this link.
            it.owner = this
        }

        // These are applied after the fixed extras, so a key with the same name overrides them.
        loadExtraParams.forEach { (name, value) ->
            adView?.setExtraParameter(name, value)
        }

        // view and adView refer to the same object. view is what the embedding host places on
        // screen.
        view = adView
        // Monitoring starts before the load request. A later block arrives as onAdBlocked on
        // adListener.
        AdQualityServiceProvider.service
            .monitor(
                AdQualityAdInfo(
                    ad = maxBannerView,
                    adUnitId = maxBannerView.adUnitId,
                    adType = AdType.BANNER,
                    mediation = AdQualityMediation.MAX
                )
            )
            .start(adListener, adListener)

        load()
    }

    /**
     * Forwards window attach, window detach and visibility changes to owner. Nothing happens until
     * owner is set.
     */
    class MaxBannerView : MaxAdView {
        constructor(
            adUnit: String,
            maxAdFormat: MaxAdFormat,
            context: Context,
        ) : super(adUnit, maxAdFormat, context)

        var owner: MaxBanner? = null

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            owner?.setAutoRefreshActive(true)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            owner?.setAutoRefreshActive(false)
        }

        override fun onVisibilityChanged(changedView: View, visibility: Int) {
            super.onVisibilityChanged(changedView, visibility)
            // Only VISIBLE counts as shown. INVISIBLE and GONE both pause refresh.
            owner?.setAutoRefreshActive(visibility == View.VISIBLE)
        }
    }


    /**
     * Receives the outcome of the load started by prepareAndLoad: either the loaded MAX ad or a
     * RequestFailed error.
     */
    interface MaxBannerListener {
        fun onLoaded(ad: MaxAd)
        fun onLoadFailed(loadError: AdapterLoadError.RequestFailed)
    }

    /**
     * Does nothing unless pauseAutoRefresh is true. When visible and autoRefreshEnabled, refresh
     * starts. When hidden, refresh stops whatever autoRefreshEnabled is. When visible with
     * autoRefreshEnabled false, nothing happens.
     */
    fun setAutoRefreshActive(visible: Boolean) {
        if (pauseAutoRefresh) {
            if (autoRefreshEnabled && visible) {
                XMediatorLogger.debug(category) { "Requesting start of auto refresh after showing" }
                adView?.startAutoRefresh()
            } else if (!visible) {
                XMediatorLogger.debug(category) { "Requesting stop of auto refresh after hiding" }
                adView?.stopAutoRefresh()
            }
        }
    }

    override fun destroy() {
        // With the flag on, the view is unlinked, its listeners are removed, refresh is stopped
        // and the MAX view is destroyed before all references are cleared. With the flag off, only
        // bannerListener, the expiration delegate and adView are cleared, while view and
        // showListener stay set.
        if (InitFlags.fixBannerDestroyEnabled) {
            adView?.owner = null
            adView?.setListener(null)
            adView?.setRevenueListener(null)
            adView?.stopAutoRefresh()
            adView?.destroy()
            bannerListener = null
            showListener = null
            expirationHandler.setDelegate(null)
            view = null
            adView = null
        } else {
            bannerListener = null
            expirationHandler.setDelegate(null)
            adView = null
        }
    }

    /**
     * Local extras are applied again on every call, right before loadAd.
     */
    override fun load() {
        localExtraParams.forEach { (name, value) ->
            adView?.setLocalExtraParameter(name, value)
        }
        adView?.loadAd()
    }

    /**
     * An inner class, so each event reads the wrapper's listeners at the moment it arrives.
     * Replacing a listener therefore redirects later events.
     */
    private inner class MaxAdListener :
        MaxAdViewAdListener,
        MaxAdRevenueListener,
        AdQualityAdMonitorListener {

        override fun onAdLoaded(ad: MaxAd) {
            // An ad for which isWithoutWaterfall is true is reported as a load failure, with code
            // 100301 and name invalid_ad, instead of a success.
            if (ad.isWithoutWaterfall()) {
                XMediatorLogger.error(category) { "[AD][IMPRESSION] - Cannot start impression tracker because ad has empty waterfall | ${ad.toDebugString()}" }
                bannerListener?.onLoadFailed(
                    AdapterLoadError.RequestFailed(
                        adapterCode = 100301,
                        errorName = "invalid_ad"
                    )
                )
            } else {
                XMediatorLogger.info(category) { "[AD][IMPRESSION] - Ad loaded | ${ad.toDebugString()}" }
                XMediatorLogger.info(LogTags.MAX_W_TAG) { "Load: ${ad.waterfall}" }
                bannerListener?.onLoaded(ad)
            }
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) { "[AD][IMPRESSION] - Ad failed to load | ${error.errorToString()}" }
            XMediatorLogger.info(LogTags.MAX_W_TAG) { "Failed: ${error.waterfall}" }
            // MAX's error code, message and mediated network message are passed through unchanged.
            bannerListener?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        /**
         * Display failures go to showListener, not to bannerListener.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { "[AD][IMPRESSION] - Ad failed to be displayed | ${error.errorToString()}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.code,
                    error.message
                )
            )
        }

        override fun onAdExpanded(ad: MaxAd) {
            XMediatorLogger.debug(category) { "[AD][IMPRESSION] - Ad expanded" }
        }

        override fun onAdCollapsed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "[AD][IMPRESSION] - Ad collapsed" }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            // No needed
        }

        override fun onAdHidden(ad: MaxAd) {
            // No needed
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "[AD][IMPRESSION] - Ad clicked" }
            showListener?.onClicked()
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "[AD][IMPRESSION] - Ad revenue paid | ${ad.toDebugString()}" }
            // The revenue-paid event serves as the network impression signal.
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }

        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(category) { "[AD] - Banner was blocked by AdQuality. $blockedInfo | $ad" }
            // A block is reported as an expiration. Null values are removed from extras before the
            // non-null cast, so the cast cannot throw. For example, {a=1, b=null} becomes {a=1},
            // and null extras stay null.
            expirationHandler.onExpired(
                info = AdapterExpirationInfo(
                    reason = ExpirationReason.BlockedByAdQuality(blockedInfo.reason),
                    extras = blockedInfo.extras?.filterValues { it != null }?.mapValues { it.value!! }
                ),
            )
        }
    }
}
