/*
 * Adapts an AppLovin MAX app open ad to the mediation layer's Loadable, Showable and
 * ShowableFromAdSpace contracts. load and show forward to the held MaxAppOpenAd. The inner
 * AdEventListener turns MAX callbacks into calls on the pending load request's listener or on
 * showListener. Every forwarding call is null-safe, so appOpenAd and loadRequest have to be set
 * before load does anything. destroy clears both references.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

@Suppress("UNUSED", "unused")
class AppOpenAdapter2(
    internal val adUnitId: String,
    internal val category: Category,
    private val localExtraParams: Map<String, Any?>,
    internal val isEnabled: Boolean,
    internal val loadExtraParams: Map<String, String>,
    internal val context: Context,
) : Showable, Loadable, ShowableFromAdSpace {
    /**
     * While this is null, isReady reports false and load and both show overloads return without
     * effect.
     */
    internal var appOpenAd: MaxAppOpenAd?= null
    /**
     * Load results go to the loadListener of this holder's adapter, not to this object's own
     * loadListener field; when the holder is null, those results are dropped.
     */
    internal var loadRequest: AdapterHolder? = null

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null

    fun describe(): String = "bid id:  $adUnitId ad type: App Open"

    /**
     * Only the references are cleared. Afterwards AdEventListener discards load results because
     * loadRequest is null, while show events still reach showListener.
     */
    override fun destroy() {
        loadRequest = null
        appOpenAd = null
    }

    override val isReady: Boolean get() = appOpenAd?.isReady ?: false

    override fun load() {
        // The whole local extra map, null values included, is copied onto the ad before each
        // loadAd call, so every load carries it.
        localExtraParams.forEach{ appOpenAd?.setLocalExtraParameter(it.key, it.value) }
        appOpenAd?.loadAd()
    }

    /**
     * activity is unused in both overloads; adSpace is passed straight through to showAd.
     */
    override fun show(activity: Activity, adSpace: String) {
        appOpenAd?.showAd(adSpace)
    }

    override fun show(activity: Activity) {
        appOpenAd?.showAd()
    }
    /**
     * As an inner class, one instance is tied to one adapter and reads its describe, category,
     * loadRequest and showListener.
     */
    inner class AdEventListener : MaxAdListener, MaxAdRevenueListener {

        override fun onAdLoaded(ad: MaxAd) {
            // Ads flagged by the check are reported as a failed load instead of a loaded one
            if (ad.isWithoutWaterfall()) {
                XMediatorLogger.error(category) { "Invalid ad loaded: ${describe()} network: ${ad.networkName}" }
                // Code 100301 with message invalid_ad tells this rejection apart from real MAX
                // load failures, which carry MAX's own code.
                loadRequest?.apply {
                    adapter.loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(100301, "invalid_ad")
                    )
                }
                return
            }
            XMediatorLogger.info(category) { "Ad loaded: ${describe()} network: ${ad.networkName}" }
            XMediatorLogger.info(LogTags.MAX_W_TAG) { "Waterfall loaded for network: ${ad.networkName}" }

            // reported_ecpm comes from revenueToPrice on the ad and travels with the creative id
            // and network name.
            loadRequest?.apply {
                adapter.loadListener?.onLoaded(
                    AdapterLoadInfo(
                        ad.creativeId,
                        ad.networkName,
                        mapOf("reported_ecpm" to ad.revenueToPrice())
                    )
                )
            }
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) { "Ad load failed: ${describe()} code: ${error.code} message: ${error.message}" }
            XMediatorLogger.info(LogTags.MAX_W_TAG) { "Waterfall failed with code: ${error.code}" }

            // The mediated network's own error message is kept next to MAX's code and message.
            loadRequest?.apply {
                adapter.loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        error.code,
                        error.message,
                        error.mediatedNetworkErrorMessage
                    )
                )
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Ad opened: ${describe()}" }
            showListener?.onShowed()
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Ad hidden: ${describe()}" }
            showListener?.onDismissed()
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Ad clicked: ${describe()}" }
            showListener?.onClicked()
        }

        /**
         * Unlike load failures, show failures pass only MAX's code and message, without the
         * mediated network message.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { "Failed to show: ${describe()} code: ${error.code} message: ${error.message}" }

            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.code,
                    error.message
                )
            )
        }

        /**
         * Each paid-revenue callback is reported as a network impression built by
         * toImpressionInfo.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "Network impression: ${describe()} network: ${ad.networkName}" }
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }
    }
}
