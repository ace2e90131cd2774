/*
 * Acts as the single listener for the IronSource SDK's demand-only rewarded callbacks and forwards
 * each one, by instance id, to the adapter registered for it. Each callback looks up the weak
 * entry, casts it to IronSourceRewardedAdapter.Listener and calls that adapter's load, show or
 * reward listener. If no live entry exists for the id, the event is dropped silently.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSourceRewardedManager: IronSourceManager<RewardedAdapterListener>(), ISDemandOnlyRewardedVideoListener {

    override fun onRewardedVideoAdClicked(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceRewardedAdapter.Listener).adapter.showListener?.onClicked()
        }
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceRewardedAdapter.Listener).adapter.showListener?.onDismissed()
        }
    }

    /**
     * A load failure carries both the SDK error code and message into RequestFailed and is logged
     * at info level.
     */
    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        getByInstanceId(instanceId)?.let {
            val adapter = (it as IronSourceRewardedAdapter.Listener).adapter
            XMediatorLogger.info(Category.tag) { "Rewarded load failed on $adapter: $error" }
            adapter.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.getErrorCode(),
                    reason = error.getErrorMessage()
                )
            )
        }
    }

    /**
     * Success reports an empty AdapterLoadInfo, with no details taken from the SDK.
     */
    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceRewardedAdapter.Listener).adapter.loadListener?.onLoaded(AdapterLoadInfo())
        }
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceRewardedAdapter.Listener).adapter.showListener?.onShowed()
        }
    }

    /**
     * The reward arrives as its own event and goes to rewardListener rather than showListener.
     */
    override fun onRewardedVideoAdRewarded(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceRewardedAdapter.Listener).adapter.rewardListener?.onEarnReward()
        }
    }

    /**
     * A show failure keeps only the SDK error code; the message appears only in the warning log.
     */
    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        getByInstanceId(instanceId)?.let {
            val adapter = (it as IronSourceRewardedAdapter.Listener).adapter
            XMediatorLogger.warning(Category.tag) { "Rewarded show failed on $adapter: $error" }
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.getErrorCode()))
        }
    }

}
