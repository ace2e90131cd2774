/*
 * Adapts a com.facebook.ads InterstitialAd to the mediation InterstitialAdapter contract. onLoad
 * creates the ad, binds a listener that forwards SDK callbacks to the inherited loadListener and
 * showListener, and starts the request. isReady, onShowed and onDestroy then act on that same ad
 * instance. Because the ad is a lateinit field, onLoad must run before any of those three members,
 * or they throw UninitializedPropertyAccessException.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.getLogTag
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

internal class FacebookInterstitialAdapter(
    private val applicationContext: Context,
    private val params: FacebookLoadParams
) : InterstitialAdapter() {

    /**
     * Assigned anew on each onLoad call and read by every other member.
     */
    private lateinit var interstitialAd: InterstitialAd

    /**
     * True only for a loaded ad that the SDK has not since invalidated, so a loaded but
     * invalidated ad reads as not ready.
     */
    override val isReady: Boolean
        get() = interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated

    override fun onLoad() {
        XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onLoad" }
        interstitialAd = InterstitialAd(applicationContext, params.placementId)
        XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: loading with payload ${params.payload}" }
        // The listener is bound through the load config, so callbacks for this request arrive at
        // the anonymous object below.
        val loadConfig = interstitialAd.buildLoadAdConfig()
            .withAdListener(object : InterstitialAdListener {
                override fun onAdClicked(ad: Ad) {
                    XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onAdClicked" }
                    showListener?.onClicked()
                }

                override fun onAdLoaded(ad: Ad) {
                    XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onAdLoaded" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }

                override fun onError(ad: Ad, adError: AdError) {
                    XMediatorLogger.info(Category.getLogTag()) {
                        "Interstitial: onError ${adError.errorCode} ${adError.errorMessage}"
                    }
                    // Without a show listener the error belongs to the pending load
                    if (showListener == null && loadListener != null) {
                        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
                    } else {
                        // This branch also runs when neither listener is set, and the safe call
                        // then drops the error.
                        showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
                    }
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onInterstitialDismissed" }
                    showListener?.onDismissed()
                }

                override fun onInterstitialDisplayed(ad: Ad) {
                    XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onInterstitialDisplayed" }
                    showListener?.onShowed()
                }

                override fun onLoggingImpression(ad: Ad) {
                    XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onLoggingImpression" }
                    showListener?.onNetworkImpression()
                }
            })
        // A non-null payload is passed as the bid for this load; with a null payload the request
        // uses only the placement id.
        params.payload?.apply { loadConfig.withBid(this) }
        interstitialAd.loadAd(loadConfig.build())
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onShowed" }
        // A false result from show() is reported straight to the show listener as a failure named
        // fail_to_show. A true result leaves the outcome to the displayed, dismissed and error
        // callbacks.
        if (!interstitialAd.show()) {
            XMediatorLogger.info(Category.getLogTag()) { "Interstitial: show failed" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "fail_to_show"))
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.getLogTag()) { "Interstitial: onDestroy" }
        // Releases the ad created by the latest onLoad.
        interstitialAd.destroy()
    }

}
