// Stand-in for the Pangle SDK's banners (outside code, not served by the registry).
package com.bytedance.sdk.openadsdk.api.banner

import android.view.View
import com.bytedance.sdk.openadsdk.api.PAGAd
import com.bytedance.sdk.openadsdk.api.PAGLoadListener

class PAGBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER_W_320_H_50 = PAGBannerSize(320, 50)
        @JvmField val BANNER_W_300_H_250 = PAGBannerSize(300, 250)
        @JvmField val BANNER_W_728_H_90 = PAGBannerSize(728, 90)
    }
}

class PAGBannerRequest(val adSize: PAGBannerSize)

interface PAGBannerAdLoadListener : PAGLoadListener<PAGBannerAd>

interface PAGBannerAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

abstract class PAGBannerAd : PAGAd() {
    abstract val bannerView: View
    abstract fun setAdInteractionListener(listener: PAGBannerAdInteractionListener?)
    abstract fun destroy()

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGBannerRequest, listener: PAGBannerAdLoadListener) = failLoad(slotId, listener)
    }
}
