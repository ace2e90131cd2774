/*
 * Loads a Pangle interstitial for a placement and shows it on request. The loaded ad is held in
 * interstitialAd, which drives isReady and is needed by onShowed. Showing attaches a listener that
 * forwards shown, clicked and dismissed events before calling show. Destroy detaches it and drops
 * the ad, so a later show does nothing.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.tag

internal class PangleInterstitialAdapter(
    private val loadParams: PangleLoadParams
) : InterstitialAdapter() {

    private val adType: String = "Interstitial"

    /**
     * Null until a load succeeds and again after onDestroy.
     */
    private var interstitialAd: PAGInterstitialAd? = null

    /**
     * True only between a successful load and destroy.
     */
    override val isReady: Boolean
        get() = interstitialAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.tag) { "$adType onDestroy" }
        interstitialAd?.setAdInteractionListener(null)
        // Dropping the reference turns isReady false and makes later onShowed calls no-ops.
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.tag) { "$adType onLoad" }
        // A plain request with no extra settings.
        val request = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(loadParams.placementId, request, object : PAGInterstitialAdLoadListener {
            override fun onError(code: Int, message: String?) {
                // On failure interstitialAd keeps its previous value, which is null on a first
                // load.
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, null, message))
                XMediatorLogger.warning(Category.tag) { "Interstitial load failed, code $code, message $message" }
            }

            override fun onAdLoaded(ad: PAGInterstitialAd) {
                XMediatorLogger.info(Category.tag) { "$adType loaded" }
                // Store the ad before notifying, so isReady and show already have it in onLoaded.
                interstitialAd = ad
                loadListener?.onLoaded()
            }
        })
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.tag) { "$adType onShowed" }
        // If no ad is loaded, or it was destroyed, nothing happens and no show callback is raised.
        interstitialAd?.apply {
            // The listener is attached before show so that callbacks raised during display reach
            // it.
            setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    XMediatorLogger.debug(Category.tag) { "$adType onAdShowed" }
                    showListener?.onShowed()
                }

                override fun onAdClicked() {
                    XMediatorLogger.debug(Category.tag) { "$adType onAdClicked" }
                    showListener?.onClicked()
                }

                override fun onAdDismissed() {
                    XMediatorLogger.debug(Category.tag) { "$adType onAdDismissed" }
                    showListener?.onDismissed()
                }
            })
            // Inside apply, this calls show on the loaded interstitial.
            show(activity)
        }
    }
}
