// Stand-in for the Yandex Mobile Ads SDK's interstitials (outside code, not served by the
// registry): a load fails with a network error offline, so no ad object is handed out.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.main

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAd internal constructor(val adInfo: AdInfo) {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    /**
     * Every call reports onAdFailedToShow here, whereas the Yandex SDK presents the loaded ad and
     * reports onAdShown.
     */
    fun show(activity: Activity) {
        main.post { listener?.onAdFailedToShow(AdError("Ad is not available")) }
    }
}

class InterstitialAdLoader(private val context: Context) {
    fun loadAd(request: AdRequest, listener: InterstitialAdLoadListener) {
        val error = AdRequestError.offline(request)
        main.post { listener.onAdFailedToLoad(error) }
    }
}
