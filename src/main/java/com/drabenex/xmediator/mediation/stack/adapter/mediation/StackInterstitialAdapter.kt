/*
 * Adapts a prepared interstitial request to the mediation core's InterstitialAdapter lifecycle.
 * onLoad creates the ad, keeps it in interstitialAd, attaches the listener, and starts loading.
 * isReady and onShowed then act on that stored ad, so before onLoad isReady is false and onShowed
 * does nothing. SDK callbacks are forwarded to the inherited loadListener and showListener as load
 * results, shows, clicks, dismissals and failures.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.content.Context

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

class StackInterstitialAdapter(
    private val interstitialRequest: InterstitialRequest,
    private val applicationContext: Context,
) : InterstitialAdapter() {

    private var interstitialAd: InterstitialAd? = null
    private val listener = object : InterstitialListener {
        override fun onAdClicked(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdClicked" }
            showListener?.onClicked()
        }

        // The refresh flag is ignored, and every close is reported as a dismissal.
        override fun onAdClosed(ad: InterstitialAd, refresh: Boolean) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdClosed" }
            showListener?.onDismissed()
        }

        override fun onAdExpired(ad: InterstitialAd) {
            XMediatorLogger.warning(Category.stackCategory) { "onAdExpired: ${this@StackInterstitialAdapter}" }
            // Expiry is reported as a show failure that carries only a fixed error name, with no
            // code or reason.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "expired"))
        }

        override fun onAdImpression(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdImpression" }
            // One SDK impression produces two reports in this order: first that the ad was shown,
            // then a network impression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdLoadFailed: ${bmError.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = bmError.code,
                    reason = bmError.message
                )
            )
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stackCategory) { "onAdLoaded" }
            loadListener?.onLoaded(interstitialRequest.auctionResult?.creativeId)
        }

        override fun onAdShowFailed(ad: InterstitialAd, bmError: BMError) {
            XMediatorLogger.error(Category.stackCategory) { "onAdShowFailed: ${bmError.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    bmError.code,
                    bmError.message
                )
            )
        }
    }

    /**
     * Ready only when an ad exists and the SDK says it can be shown. With no ad the left side is
     * null, and null == true gives false.
     */
    override val isReady: Boolean get() = interstitialAd?.canShow() == true

    override fun onDestroy() {
        // Releases the request and, if it was created, the ad.
        interstitialRequest.destroy()
        interstitialAd?.destroy()
    }

    override fun onLoad() {
        InterstitialAd(applicationContext).apply {
            interstitialAd = this
            setListener(listener)
            load(interstitialRequest)
        }
    }

    override fun onShowed(activity: Activity) {
        // The activity argument is not passed on. The ad is shown through its own call, and
        // nothing happens if onLoad never ran.
        interstitialAd?.show()
    }
}
