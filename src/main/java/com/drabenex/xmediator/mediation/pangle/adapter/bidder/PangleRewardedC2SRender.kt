/*
 * Wraps a Pangle rewarded ad that is already loaded when this object is built. Loading only
 * reports the bid win and signals loaded, with no request of its own. Showing attaches an
 * interaction listener that forwards shown, clicked, dismissed and reward events, then displays
 * the ad. Destroy detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.c2sTag

internal class PangleRewardedC2SRender(
    private val rewardedAd: PAGRewardedAd
) : RewardedAdapter() {

    /**
     * Prefix used in every log message below.
     */
    private val adType: String = "Rewarded"

    override fun onDestroy() {
        // Detaching the listener stops later Pangle callbacks from reaching the show and reward
        // listeners.
        rewardedAd.setAdInteractionListener(null)
    }

    override fun onLoad() {
        // Reports the bid win using the price the ad carries in its extra info
        rewardedAd.win(rewardedAd.mediaExtraInfo["price"] as? Double)
        // Loaded is signalled straight away because the wrapped ad needs no further request.
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The listener is attached before show(activity), so callbacks raised while showing reach
        // it.
        rewardedAd.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
            override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
                XMediatorLogger.info(Category.c2sTag) { "$adType onUserEarnedReward: $rewardItem" }
                rewardListener?.onEarnReward()
            }

            override fun onUserEarnedRewardFail(code: Int, message: String?) {
                // A failed reward is only logged; rewardListener is not called, so no reward event
                // is raised.
                XMediatorLogger.warning(Category.c2sTag) { "$adType onUserEarnedRewardFail: code $code, message $message" }
            }

            override fun onAdShowed() {
                XMediatorLogger.debug(Category.c2sTag) { "$adType onAdShowed" }
                showListener?.onShowed()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.c2sTag) { "$adType onAdDismissed" }
                showListener?.onDismissed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.c2sTag) { "$adType onAdClicked" }
                showListener?.onClicked()
            }
        })
        rewardedAd.show(activity)
    }

    /**
     * Always true, whatever the ad's state, including after onDestroy.
     */
    override val isReady: Boolean
        get() = true
}
