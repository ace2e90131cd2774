/*
 * Loads and shows a non-bidding rewarded ad for one instance id through the IronSource demand-only
 * calls. It claims that id in IronSourceRewardedManager so the shared SDK callbacks reach this
 * adapter, and onDestroy releases the claim.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

internal class IronSourceRewardedAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams
) : RewardedAdapter() {

    /**
     * The adapter keeps a strong reference to this wrapper, so the manager's weak entry lives as
     * long as the adapter does.
     */
    private val listener = Listener(this)

    class Listener(val adapter: IronSourceRewardedAdapter): RewardedAdapterListener

        override val isReady: Boolean
        get() = IronSource.isISDemandOnlyRewardedVideoAvailable(loadParams.instanceId)

    override fun onLoad() {
        // The manager is set as the SDK listener before any load, so load results for this id come
        // back through it.
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)
        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        val instanceId = loadParams.instanceId
        // If another live adapter already holds this instance id, no load is requested and the
        // error reports ALREADY_LOADED.
        if (IronSourceRewardedManager.register(listener, instanceId)) {
            IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId)
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        IronSource.showISDemandOnlyRewardedVideo(loadParams.instanceId)
    }

    override fun onDestroy() {
        val instanceId = loadParams.instanceId
        IronSourceRewardedManager.unregister(listener, instanceId)
    }
}
