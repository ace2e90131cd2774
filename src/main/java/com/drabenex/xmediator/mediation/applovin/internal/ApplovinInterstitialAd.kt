/*
 * Wraps one MAX interstitial ad unit behind the mediation core's load, show and expiration
 * contracts. initialize builds the MAX ad, routes its callbacks through an AdQuality monitor to
 * the inner AdEventListener, applies extra parameters and starts the first load. Load results go
 * to the LoadListener handed to initialize; display, click, dismiss and revenue events go to
 * showListener; AdQuality blocks go to expirationHandler. showAd checks the monitor before
 * showing, so initialize must run before any show, and destroy clears the listener, the monitor
 * and the MAX ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ApplovinInterstitialAd(
    private val adUnitId: String,
    private val category: Category,
    private val localExtraParams: Map<String, Any>,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>,
    private val context: Context,
) : Showable, Loadable, ShowableFromAdSpace, Expirable {

    /**
     * Null before initialize and after destroy; in that state isReady is false, load does nothing
     * and showAd reports a Blocked failure because the monitor is also null.
     */
    private var maxAd: MaxInterstitialAd? = null
    private var monitor: AdQualityAdMonitor? = null

    /**
     * Set only by initialize and cleared by destroy, so load callbacks that arrive after destroy
     * are dropped.
     */
    private var adLoadListener: (LoadListener)? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Internal so that AppLovinInterstitialAdapter can set the expiration delegate on it directly.
     */
    internal val expirationHandler = ExpirationNotifier()
    override var loadListener: LoadableListener? = null

    fun initialize(listener: LoadListener) {
        adLoadListener = listener
        val adEventListener = AdEventListener()
        maxAd = MaxInterstitialAd(adUnitId, context).apply {
            // Inside apply, this is the MaxInterstitialAd, so this.adUnitId reads the MAX ad's own
            // unit id, not the constructor field.
            val adQualityAdInfo = AdQualityAdInfo(this, this.adUnitId, AdType.INTERSTITIAL, AdQualityMediation.MAX)
            monitor = AdQualityServiceProvider.service.monitor(adQualityAdInfo)
            // The AdQuality monitor wraps our listener and forwards the MAX callbacks to it
            setListener(monitor?.start(adEventListener, adEventListener) as MaxAdListener)
            setRevenueListener(adEventListener)
            // The retry flag is set before loadExtraParams, so a loadExtraParams entry with the
            // same key is applied later and wins.
            if (disableAutoRetries) {
                XMediatorLogger.debug(category) { describe() + " automatic ad retries disabled" }
                setExtraParameter("disable_auto_retries", "true")
            }
            loadExtraParams.forEach { (k, v) ->
                setExtraParameter(k, v)
            }
        }
        // Loading starts as soon as the ad is built, so callers such as the adapter's onLoad need
        // nothing more to trigger a request.
        load()
    }

    override fun destroy() {
        // Resets the inspector state that showAd may have set up; the same reset runs on display
        // failure and on hide.
        if (InitFlags.creativeJsonEnabled) {
            MaxAdInspector.reset()
        }

        adLoadListener = null
        expirationHandler.setDelegate(null)
        monitor = null
        maxAd?.destroy()
        maxAd = null
    }

    override val isReady: Boolean
        get() = maxAd?.isReady == true

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHandler.listener
        set(value) {
            expirationHandler.setDelegate(value)
        }

    override fun load() {
        // Local extras are applied again on every load, right before loadAd, so they are in place
        // for each request.
        localExtraParams.forEach { (k, v) ->
            maxAd?.setLocalExtraParameter(k, v)
        }
        maxAd?.loadAd()
    }

    fun describe() = "bid id:  $adUnitId ad type: Interstitial"

    override fun show(activity: Activity) {
        showAd(activity, null)
    }

    override fun show(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    fun showAd(activity: Activity, adSpace: String?) {
        // The local copy lets the null check below smart-cast the monitor for the canShow call.
        val monitor = monitor
        // Showing needs a monitor that allows it; without one (not initialized, or destroyed) or
        // when canShow is false, the show fails with Blocked and MAX is never asked.
        if (monitor != null && monitor.canShow()) {
            if (InitFlags.creativeJsonEnabled) {
                val title = describe() + " ButtonDetect"
                // The callback given to the inspector reports a network impression with a default
                // AdapterImpressionInfo to the current showListener.
                MaxAdInspector.init(activity.application, category, title, InitFlags.logHtmlEnabled) {
                    this.showListener?.onNetworkImpression(AdapterImpressionInfo())
                }
            }
            // A non-null adSpace selects MAX's placement overload; show(activity) passes null and
            // so takes the plain call.
            if (adSpace != null)
                maxAd?.showAd(adSpace, activity)
            else
                maxAd?.showAd(activity)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    /**
     * Inner so the callbacks can reach describe, category and the enclosing ad's listeners and
     * expiration notifier.
     */
    inner class AdEventListener : MaxAdListener, MaxAdRevenueListener, AdQualityAdMonitorListener {

        override fun onAdLoaded(ad: MaxAd) {
            // When isWithoutWaterfall is true the load counts as failed, with code 100301 and
            // message invalid_ad, and onLoaded is not called.
            if (ad.isWithoutWaterfall()) {
                XMediatorLogger.error(category) { describe() + " invalid ad loaded: ${ad.networkName}" }
                adLoadListener?.onLoadFailed(
                    AdapterLoadError.RequestFailed(100301, "invalid_ad")
                )
            } else {
                XMediatorLogger.info(category) { describe() + " loaded: ${ad.toDebugString()}" }
                XMediatorLogger.info(LogTags.MAX_W_TAG) { "Load: ${ad.waterfall}" }
                adLoadListener?.onLoaded(ad)
            }
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) { describe() + " failed to load: ${error.errorToString()}" }
            XMediatorLogger.info(LogTags.MAX_W_TAG) { "Failed: ${error.waterfall}" }
            // Copies the MAX error code, message and mediated network message into the core's
            // RequestFailed error.
            adLoadListener?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code, error.message, error.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { describe() + " failed to show: ${error.errorToString()}" }
            if (InitFlags.creativeJsonEnabled) {
                MaxAdInspector.reset()
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { describe() + " displayed" }
            showListener?.onShowed()
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { describe() + " clicked" }
            showListener?.onClicked()
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { describe() + " hidden" }
            if (InitFlags.creativeJsonEnabled) {
                MaxAdInspector.reset()
            }
            showListener?.onDismissed()
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { describe() + " revenue paid: ${ad.toDebugString()}" }
            val impressionInfo = ad.toImpressionInfo()
            if (InitFlags.creativeJsonEnabled) {
                // A new HashMap copy keeps the creative_type tag out of the extras map held by
                // impressionInfo.
                val extras = HashMap(impressionInfo.extras)
                // Tag the impression with the detected creative type
                extras["creative_type"] = when (ConsentHolder.creativeType) {
                    CreativeType.CTA -> "cta"
                    CreativeType.NEXT -> "nxt"
                    else -> "unk"
                }
                // Keeps the original ecpm and swaps in only the tagged extras.
                val consentImpressionInfo = AdapterImpressionInfo(impressionInfo.ecpm, extras)
                showListener?.onNetworkImpression(consentImpressionInfo)
            } else
                showListener?.onNetworkImpression(impressionInfo)
        }

        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(category) { describe() + " blocked: ${blockedInfo.reason}" }
            // An AdQuality block is reported as an expiration, not a show failure, with the block
            // reason as BlockedByAdQuality.
            expirationHandler.onExpired(
                AdapterExpirationInfo(
                    ExpirationReason.BlockedByAdQuality(blockedInfo.reason),
                    blockedInfo.extras?.filterValues { it != null }?.mapValues { it.value!! }
                )
            )
        }
    }

    /**
     * Receives the outcome of each load started by initialize or load; onLoadFailed always carries
     * a RequestFailed.
     */
    interface LoadListener {
        fun onLoaded(maxAd: MaxAd)
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }
}
