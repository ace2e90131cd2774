/*
 * Adapts a Pangle rewarded ad to the mediation layer's RewardedAdapter. onLoad requests an ad for
 * the placement id and keeps it in rewardedAd, which makes isReady true, or reports RequestFailed
 * with Pangle's code and message. onShowed attaches an interaction listener to the kept ad and
 * shows it, forwarding clicks, shows, dismissals and rewards to the inherited listeners. onDestroy
 * detaches that listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.tag

internal class PangleRewardedAdapter(
    private val loadParams: PangleLoadParams,
) : RewardedAdapter() {

    private val adType: String = "Rewarded"

    /**
     * Set only by a successful load and cleared only by onDestroy; showing does not clear it, so
     * isReady stays true after a show.
     */
    private var rewardedAd: PAGRewardedAd? = null

    override val isReady: Boolean get() = rewardedAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.tag) { "$adType: destroying" }
        // Passing null removes the listener attached in onShowed, so this adapter stops forwarding
        // that ad's events.
        rewardedAd?.setAdInteractionListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.tag) { "$adType: loading" }
        val rewardedRequest = PAGRewardedRequest()
        PAGRewardedAd.loadAd(
            loadParams.placementId,
            rewardedRequest,
            object : PAGRewardedAdLoadListener {
                override fun onAdLoaded(ad: PAGRewardedAd) {
                    XMediatorLogger.info(Category.tag) { "$adType: loaded" }
                    // Stored before notifying, so isReady is already true when the load listener
                    // reacts.
                    rewardedAd = ad
                    loadListener?.onLoaded()
                }

                override fun onError(
                    code: Int,
                    message: String?
                ) {
                    // Pangle's code and possibly null message become adapterCode and reason;
                    // rewardedAd is left as it was.
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(adapterCode = code, reason = message)
                    )
                    XMediatorLogger.warning(Category.tag) { "$adType: failed to load, code: $code, message: $message" }
                }
            }
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.tag) { "$adType: showing" }

        // With no loaded ad the whole block is skipped, and no callback reaches showListener.
        rewardedAd?.apply {
            // Attached before show so that events raised while showing reach a listener; each show
            // replaces the previous one.
            setAdInteractionListener(object : PAGRewardedAdInteractionListener {
                override fun onAdClicked() {
                    XMediatorLogger.debug(Category.tag) { "$adType: clicked" }
                    showListener?.onClicked()
                }

                override fun onAdDismissed() {
                    XMediatorLogger.debug(Category.tag) { "$adType: dismissed" }
                    showListener?.onDismissed()
                }

                override fun onAdShowed() {
                    XMediatorLogger.debug(Category.tag) { "$adType: showed" }
                    showListener?.onShowed()
                }

                override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
                    XMediatorLogger.info(Category.tag) { "$adType: user earned reward $rewardItem" }
                    rewardListener?.onEarnReward()
                }

                // Only logged: no listener hears of this failure.
                override fun onUserEarnedRewardFail(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    XMediatorLogger.warning(Category.tag) {
                        "$adType: user earned reward failed, code: $errorCode, message: $errorMessage"
                    }
                }
            })

            show(activity)
        }
    }

}
