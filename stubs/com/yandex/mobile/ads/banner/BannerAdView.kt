// Stand-in for the Yandex Mobile Ads SDK's banners (outside code, not served by the registry): a
// load fails with a network error offline.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.main

class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun fixed(context: Context, width: Int, height: Int) = BannerAdSize(width, height)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onImpression(impressionData: ImpressionData?)
    fun onLeftApplication() {}
    fun onReturnedToApplication() {}
}

class BannerAdView(context: Context) : FrameLayout(context) {
    private var listener: BannerAdEventListener? = null
    var adSize: BannerAdSize? = null
        private set

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        // adSize and the request's parameters and bidding data go unread here; the Yandex SDK
        // sends them with the ad request.
        val error = AdRequestError.offline(request)
        main.post { listener?.onAdFailedToLoad(error) }
    }

    fun destroy() {
        listener = null
    }
}
