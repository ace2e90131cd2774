/*
 * Adapts ironSource bidding rewarded ads to the host's RewardedAdapter, following the same load,
 * show and destroy flow as the interstitial adapter. onLoad() sends a request built from the
 * instance id and the payload only when the activity is still reachable. The shared Listener
 * stores the ad and reports its ad id on success. onShowed() attaches the Listener to the stored
 * ad before showing it, so presentation events and the earned reward are forwarded only after a
 * show starts. The reward goes to rewardListener, which is not declared here and is therefore
 * inherited from RewardedAdapter.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest
import java.lang.ref.WeakReference

internal class IronSourceRewardedBiddingAdapter(
    activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
) : RewardedAdapter() {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private val activityReference = activityWeakReference
    private val listener = Listener()
    private var rewardedAd: RewardedAd? = null

    /**
     * This is false with no stored ad, for example before a load or after onDestroy(); otherwise
     * it comes from the ad's isReadyToShow().
     */
    override val isReady: Boolean get() = rewardedAd?.isReadyToShow() ?: false

    override fun onDestroy() {
        // Clearing the ad's listener before dropping it stops late reward and show callbacks from
        // reaching the host.
        rewardedAd?.listener = null
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.tag) { "Loading bidding rewarded" }
        // If the activity has been collected, the load fails immediately with MISSING_ACTIVITY and
        // the loader is never called.
        if (activityReference.get() == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")
            )
            return
        }
        val request = RewardedAdRequest.Builder(instanceId, payload).build()

        // Success or failure is delivered later to Listener, not as a return value.
        RewardedAdLoader.loadAd(request, listener)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.tag) { "Showing bidding rewarded" }
        // The listener is attached right before showing. With no stored ad, nothing is shown and
        // no callback follows.
        rewardedAd?.listener = listener
        rewardedAd?.show(activity)
    }

    private inner class Listener : RewardedAdLoaderListener, RewardedAdListener {

        override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.tag) { "Rewarded clicked: ${rewardedAd.adInfo}" }
            showListener?.onClicked()
        }

        override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.tag) { "Rewarded dismissed: ${rewardedAd.adInfo}" }
            showListener?.onDismissed()
        }

        override fun onRewardedAdFailedToShow(
            rewardedAd: RewardedAd,
            error: IronSourceError
        ) {
            XMediatorLogger.warning(Category.tag) { "Rewarded failed to show: ${rewardedAd.adInfo}, $error" }
            // The show failure keeps the network's error code and message.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onRewardedAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.tag) { "Rewarded failed to load: $error" }
            // A load failure carries the network's code and message as adapterCode and reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adapterCode = error.getErrorCode(), reason = error.getErrorMessage())
            )
        }

        override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.tag) { "Rewarded loaded: ${rewardedAd.adInfo}" }
            // The stored ad replaces any earlier one; isReady now reflects this ad.
            this@IronSourceRewardedBiddingAdapter.rewardedAd = rewardedAd
            loadListener?.onLoaded(
                AdapterLoadInfo(extras = mapOf("network_adapter_id" to rewardedAd.adInfo.adId))
            )
        }

        override fun onRewardedAdShown(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.tag) { "Rewarded shown: ${rewardedAd.adInfo}" }
            showListener?.onShowed()
        }

        override fun onUserEarnedReward(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.tag) { "Rewarded reward earned: ${rewardedAd.adInfo}" }
            // This is forwarded only when rewardListener is set; a reward that arrives while it is
            // null is lost.
            rewardListener?.onEarnReward()
        }
    }
}
