/*
 * Holds two rewarded adapters for AppLovin, and neither keeps listener state of its own.
 * AppLovinRewardedAdapter forwards listeners, readiness, loading and showing to a
 * RewardedAdWrapper, and it can also show against a given ad space. ApplovinRewardedAdapter takes
 * its state from RewardedParams and never starts a load itself. Its onLoad only reports whether
 * the MaxRewarded held there is already ready.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class AppLovinRewardedAdapter(private val rewarded: RewardedAdWrapper) : RewardedAdapter(), ShowableFromAdSpace,
    Expirable {

    override var expirationListener: AdapterExpirationListener?
        get() = rewarded.expirationNotifier.listener
        set(value) {
            rewarded.expirationNotifier.setDelegate(value)
        }

    override var rewardListener: RewardListener?
        get() = rewarded.rewardListener
        set(value) {
            rewarded.rewardListener = value
        }

    override var showListener: AdapterShowListener?
        get() = rewarded.showListener
        set(value) {
            rewarded.showListener = value
        }

    override val isReady: Boolean get() = rewarded.isReady

    override fun onDestroy() = rewarded.destroy()

    /**
     * The load result comes back through a RewardedLoadCallback that holds this adapter.
     */
    override fun onLoad() = rewarded.initAndLoad(RewardedLoadCallback(this))

    override fun onShowed(activity: Activity) = rewarded.show(activity)

    /**
     * With an ad space the wrapper's show(activity, adSpace) is called instead of show(activity).
     */
    override fun show(activity: Activity, adSpace: String) = rewarded.show(activity, adSpace)

}

internal class ApplovinRewardedAdapter(params: RewardedParams) : RewardedAdapter() {

    private val state = params.rewarded

    override fun onLoad() {
        // No request is made here, so the outcome depends only on the current readiness of
        // state.maxRewarded. Calling this before that ad has loaded reports Unexpected.
        if (isReady) {
            // The load info carries the loaded ad's creativeId and networkName when loadedAd is
            // set, and is empty otherwise. With a null loadListener, nothing is reported at all.
            loadListener?.onLoaded(state.loadedAd?.let {
                AdapterLoadInfo(creativeId = it.creativeId, subNetwork = it.networkName)
            } ?: AdapterLoadInfo())
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
    }

    override fun onShowed(activity: Activity) {
        state.maxRewarded.show(activity)
    }

    override val isReady: Boolean
        get() = state.maxRewarded.isReady

    /**
     * Listeners live on state.maxRewarded, so any other holder of the same params sees the same
     * values.
     */
    override var rewardListener: RewardListener?
        get() = state.maxRewarded.rewardListener
        set(value) {
            state.maxRewarded.rewardListener = value
        }

    override var showListener: AdapterShowListener?
        get() = state.maxRewarded.showListener
        set(value) {
            state.maxRewarded.showListener = value
        }

    override fun onDestroy() {
        state.maxRewarded.destroy()
    }
}
