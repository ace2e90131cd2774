/*
 * Adapts a Yandex interstitial to the core's InterstitialAdapter lifecycle. onLoad starts a
 * request on a loader made at construction. On success the listener keeps the returned
 * InterstitialAd, which makes isReady true, and onShowed displays it. One listener object handles
 * both load and show events, and either dismissal or destroy drops the stored ad.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

/**
 * Yandex implementation of the interstitial adapter. This class acts as a proxy
 * between our interface and Yandex internal listener interfaces.
 */
internal class YandexInterstitialAdapter(
    context: Context,
    private val adRequest: AdRequest
) : InterstitialAdapter() {

    /**
     * Readiness is just whether a loaded ad is held; it turns false again after dismissal or
     * destroy.
     */
    override val isReady: Boolean get() = interstitialAd != null

    private val adLoader = InterstitialAdLoader(context)
    private var interstitialAd: InterstitialAd? = null

    /**
     * The event listener is detached first so the discarded ad sends no further callbacks to this
     * adapter.
     */
    override fun onDestroy() {
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
    }

    /**
     * A new listener object is created for each load; it becomes the ad's event listener once
     * loading succeeds.
     */
    override fun onLoad() = adLoader.loadAd(adRequest, AdListener())

    /**
     * Without a loaded ad this does nothing and no show callback is raised.
     */
    override fun onShowed(activity: Activity) {
        interstitialAd?.show(activity)
    }

    inner class AdListener : InterstitialAdLoadListener, InterstitialAdEventListener {

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandexCategory) { "Interstitial clicked" }
            showListener?.onClicked()
        }

        /**
         * Clearing the ad makes each loaded interstitial one-shot: showing again needs a new load.
         */
        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.yandexCategory) { "Interstitial dismissed" }
            interstitialAd?.setAdEventListener(null)
            interstitialAd = null
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            XMediatorLogger.info(Category.yandexCategory) { "Interstitial failed to load: ${error.description}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.code,
                    reason = error.description
                )
            )
        }

        /**
         * The description becomes the error name of ShowFailed.
         */
        override fun onAdFailedToShow(adError: AdError) {
            XMediatorLogger.error(Category.yandexCategory) { "Interstitial failed to show: ${adError.description}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    errorName = adError.description
                )
            )
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandexCategory) { "Interstitial impression: $impressionData" }
            showListener?.onNetworkImpression()
        }

        /**
         * The parameter shadows the property, hence the qualified assignment. The listener is
         * attached and the ad stored before onLoaded, so isReady is already true when the core
         * reacts.
         */
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(Category.yandexCategory) { "Interstitial loaded: $interstitialAd" }
            interstitialAd.setAdEventListener(this)
            this@YandexInterstitialAdapter.interstitialAd = interstitialAd
            loadListener?.onLoaded()
        }

        override fun onAdShown() {
            XMediatorLogger.debug(Category.yandexCategory) { "Interstitial shown" }
            showListener?.onShowed()
        }
    }
}
