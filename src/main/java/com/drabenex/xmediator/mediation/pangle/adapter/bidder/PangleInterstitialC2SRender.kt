/*
 * Adapts a Pangle interstitial that has already won a bid to the framework's InterstitialAdapter
 * lifecycle. onLoad reports the win and signals loaded at once, with no further network load.
 * onShowed attaches the interaction listener and then shows the ad, and onDestroy detaches that
 * listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.c2sTag

internal class PangleInterstitialC2SRender(
    private val interstitialAd: PAGInterstitialAd
) : InterstitialAdapter() {

    private val adType: String = "Interstitial"

    override fun onDestroy() {
        XMediatorLogger.debug(Category.c2sTag) {
            "$adType C2S destroyed: $this"
        }
        // Only the interaction listener is cleared here; no destroy call is made on the Pangle ad.
        interstitialAd.setAdInteractionListener(null)
    }

    override fun onLoad() {
        // The win price is the extra-info price when it is a Double, or null when it is absent or
        // of another type.
        interstitialAd.win(interstitialAd.mediaExtraInfo["price"] as? Double)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The listener is attached right before show, so callbacks raised during showing reach
        // showListener; each call replaces any earlier listener.
        interstitialAd.setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.c2sTag) {
                    "$adType C2S showed: ${this@PangleInterstitialC2SRender}"
                }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.c2sTag) {
                    "$adType C2S clicked: ${this@PangleInterstitialC2SRender}"
                }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.c2sTag) {
                    "$adType C2S dismissed: ${this@PangleInterstitialC2SRender}"
                }
                showListener?.onDismissed()
            }
        })
        interstitialAd.show(activity)
    }

    /**
     * Always true: readiness is never checked against the Pangle ad.
     */
    override val isReady: Boolean
        get() = true
}
