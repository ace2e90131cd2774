// Stand-in for the Yandex Mobile Ads SDK's rewarded ads (outside code, not served by the
// registry): a load fails with a network error offline, so no ad object is handed out.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.main

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(rewarded: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

class RewardedAd internal constructor(val adInfo: AdInfo) {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        // Every call fails here, so onRewarded never fires; the Yandex SDK shows the loaded ad and
        // calls onRewarded once the reward is earned.
        main.post { listener?.onAdFailedToShow(AdError("Ad is not available")) }
    }
}

class RewardedAdLoader(private val context: Context) {
    fun loadAd(request: AdRequest, listener: RewardedAdLoadListener) {
        val error = AdRequestError.offline(request)
        main.post { listener.onAdFailedToLoad(error) }
    }
}
