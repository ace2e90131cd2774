// Stand-in for the Pangle SDK's rewarded ads (outside code, not served by the registry).
package com.bytedance.sdk.openadsdk.api.reward

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.PAGAd
import com.bytedance.sdk.openadsdk.api.PAGLoadListener

class PAGRewardedRequest

class PAGRewardItem(val rewardAmount: Int, val rewardName: String?) {
    override fun toString() = "PAGRewardItem(rewardAmount=$rewardAmount, rewardName=$rewardName)"
}

interface PAGRewardedAdLoadListener : PAGLoadListener<PAGRewardedAd>

abstract class PAGRewardedAd : PAGAd() {
    abstract fun setAdInteractionListener(listener: PAGRewardedAdInteractionListener?)
    abstract fun show(activity: Activity?)

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGRewardedRequest, listener: PAGRewardedAdLoadListener) = failLoad(slotId, listener)
    }
}
