/*
 * Wraps a BidMachine rewarded ad in the mediation RewardedAdapter contract. onLoad builds a new
 * RewardedAd on the application context, attaches the shared listener and loads it with the
 * injected request. isReady, onShowed and onDestroy then act on the most recently built ad. The
 * listener turns each SDK callback into a call on the base class's load, show or reward listener.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.content.Context

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stackCategory

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

internal class StackRewardedAdapter(
    private val rewardedRequest: RewardedRequest,
    private val applicationContext: Context,
) : RewardedAdapter() {

    /**
     * Null until the first onLoad; each later onLoad overwrites it, so readiness, show and destroy
     * act only on the newest ad.
     */
    private var currentAd: RewardedAd? = null

    /**
     * Destroys the request passed at construction and the last ad built; if onLoad never ran, only
     * the request is destroyed.
     */
    override fun onDestroy() {
        rewardedRequest.destroy()
        currentAd?.destroy()
    }

    /**
     * The ad is stored before load is called, so onDestroy can release it while the load is still
     * pending.
     */
    override fun onLoad() {
        val ad = RewardedAd(applicationContext).also {
            currentAd = it
        }
        ad.setListener(listener)
        ad.load(rewardedRequest)
    }

    /**
     * Comparing with true turns a missing ad into false, so the adapter is not ready before any
     * load.
     */
    override val isReady: Boolean
        get() = currentAd?.canShow() == true

    /**
     * The activity is not used; with no loaded ad the safe call skips show.
     */
    override fun onShowed(activity: Activity) {
        currentAd?.show()
    }

    private val listener = object : RewardedListener {

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "Stack Rewarded ad is loaded" }
            // Reports the auction's creative id, or null when the SDK gives no auction result.
            loadListener?.onLoaded(rewardedAd.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(rewardedAd: RewardedAd, error: BMError) {
            XMediatorLogger.debug(Category.stackCategory) { "Stack Rewarded ad load failed. Error: $error" }
            // Passes on the SDK error code and message as a failed request.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(error.code, reason = error.message)
            )
        }

        // The impression is the point where the show is confirmed, so it fires onShowed and then
        // onNetworkImpression.
        override fun onAdImpression(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "Stack Rewarded ad impression shown" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdShowFailed(rewardedAd: RewardedAd, error: BMError) {
            XMediatorLogger.error(Category.stackCategory) { "Stack Rewarded ad show failed. Error: $error" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "Stack Rewarded ad clicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(rewardedAd: RewardedAd, byUser: Boolean) {
            XMediatorLogger.debug(Category.stackCategory) { "Stack Rewarded ad closed by user" }
            showListener?.onDismissed()
        }

        // Expiry has no SDK error object, so it is reported as a show failure carrying only the
        // name "expired".
        override fun onAdExpired(rewardedAd: RewardedAd) {
            XMediatorLogger.warning(Category.stackCategory) {
                "Stack Rewarded ad expired for ${this@StackRewardedAdapter}. To get latest Rewarded you should call loadAd method again"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "expired"))
        }

        override fun onAdRewarded(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.stackCategory) { "Stack Rewarded ad rewarded" }
            rewardListener?.onEarnReward()
        }
    }

}
