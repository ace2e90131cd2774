package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

/**
 * Rewarded adapter delegating every listener to RewardedAdWrapper; expiration uses its
 * expirationNotifier.
 */
class AppLovinRewardedAdapter(private val rewarded: RewardedAdWrapper) : RewardedAdapter(), ShowableFromAdSpace,
    Expirable {

    override var expirationListener: AdapterExpirationListener?
        get() = rewarded.expirationNotifier.listener
        set(value) {
            rewarded.expirationNotifier.setListener(value)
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
     * initAndLoad receives a fresh callback bound to this adapter each time it loads.
     */
    override fun onLoad() = rewarded.initAndLoad(RewardedLoadCallback(this))

    override fun onShowed(activity: Activity) = rewarded.show(activity)

    /**
     * With an ad space the wrapper's onShowed is called instead of show.
     */
    override fun onShowed(activity: Activity, adSpace: String) = rewarded.onShowed(activity, adSpace)

}
