/*
 * Adapts Yandex rewarded ads to the mediation RewardedAdapter. onLoad starts a load with a new
 * AdListener. That listener handles load results and, once the ad is loaded, becomes the ad's
 * event listener too. Storing the loaded ad makes isReady true. Show events go to showListener and
 * rewards go to rewardListener. Dismissal and onDestroy detach the listener and clear the ad, so
 * isReady turns false and another onLoad is needed before showing again.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

internal class YandexRewardedAdapter(context: Context, private val adRequest: AdRequest) :
    RewardedAdapter() {
    /**
     * Created once per adapter and reused by every onLoad call.
     */
    private val loader = RewardedAdLoader(context)
    /**
     * Null means not loaded yet, dismissed or destroyed; isReady depends only on this field.
     */
    private var rewardedAd: RewardedAd? = null


    // region ----------- RewardedAdapter

    override val isReady: Boolean get() = rewardedAd != null

    override fun onDestroy() {
        rewardedAd?.setAdEventListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        loader.loadAd(adRequest, AdListener())
    }

    /**
     * With no loaded ad this does nothing and reports no show error.
     */
    override fun onShowed(activity: Activity) {
        rewardedAd?.show(activity)
    }

    // endregion

    inner class AdListener : RewardedAdLoadListener, RewardedAdEventListener {
        override fun onAdLoaded(rewarded: RewardedAd) {
            XMediatorLogger.info(Category.yandexCategory, LogMessage(rewarded, 3))
            // The listener is attached before the ad is stored and reported as loaded, so show
            // callbacks are routed here from the first show.
            rewarded.setAdEventListener(this)
            rewardedAd = rewarded
            loadListener?.onLoaded()
        }

        /**
         * On failure rewardedAd is left unchanged, so an ad from an earlier load would still count
         * as ready.
         */
        override fun onAdFailedToLoad(error: AdRequestError) {
            XMediatorLogger.info(Category.yandexCategory, ) { "Rewarded.onAdFailedToLoad: ${error.code} ${error.description}" }
            val loadError =
                AdapterLoadError.RequestFailed(error.code, reason = error.description)
            loadListener?.onFailedToLoad(loadError)
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandexCategory, ) { "Rewarded.onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdShown() {
            XMediatorLogger.debug(Category.yandexCategory, ) { "Rewarded.onAdShown" }
            showListener?.onShowed()
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandexCategory, ) { "Rewarded.onAdImpression: $impressionData" }
            showListener?.onNetworkImpression()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.yandexCategory, ) { "Rewarded.onAdDismissed" }
            // Clearing the ad stops the same ad from being shown twice and makes isReady false
            // before listeners hear of the dismissal.
            rewardedAd?.setAdEventListener(null)
            rewardedAd = null
            showListener?.onDismissed()
        }

        /**
         * The ad is kept after a failed show, so isReady stays true and a retry with the same ad
         * is possible.
         */
        override fun onAdFailedToShow(adError: AdError) {
            XMediatorLogger.error(Category.yandexCategory, ) { "Rewarded.onAdFailedToShow: ${adError.description}" }
            val showError = AdapterShowError.ShowFailed(errorName = adError.description)
            showListener?.onFailedToShow(showError)
        }

        override fun onRewarded(reward: Reward) {
            XMediatorLogger.info(Category.yandexCategory, LogMessage(reward, 2))
            rewardListener?.onEarnReward()
        }
    }
}
