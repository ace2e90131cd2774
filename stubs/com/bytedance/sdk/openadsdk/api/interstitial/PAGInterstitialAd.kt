// Stand-in for the Pangle SDK's interstitials (outside code, not served by the registry).
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.PAGAd
import com.bytedance.sdk.openadsdk.api.PAGLoadListener

class PAGInterstitialRequest

interface PAGInterstitialAdLoadListener : PAGLoadListener<PAGInterstitialAd>

interface PAGInterstitialAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

abstract class PAGInterstitialAd : PAGAd() {
    abstract fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener?)
    abstract fun show(activity: Activity?)

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) = failLoad(slotId, listener)
    }
}
