/*
 * Wraps a full-screen custom adapter as a rewarded ad. onLoad rejects a collected activity or a
 * unit id already claimed by another instance, then passes the load listener and params to the
 * wrapped adapter. onShowed hands over the reward and show listeners before show, and isReady
 * defers to the wrapped adapter. A companion set shared by every instance tracks claimed unit ids,
 * and destroy releases the id only when this instance took it.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import java.lang.ref.WeakReference

internal class MintegralRewardedAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val fullScreenCustomAdapter: FullScreenCustomAdapter
) : RewardedAdapter() {

    /**
     * True only after this instance claims its unit id, so destroying a rejected instance leaves
     * another instance's claim intact.
     */
    private var loadStarted = false

    companion object {
        // Unit ids taken by an adapter instance; a second load of the same unit id is rejected.
        private val loadedUnitIds = HashSet<String>()
    }

    // region RewardedAdapter implementation -----------------------------------

        override val isReady: Boolean
        get() = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy()" }
        if (loadStarted) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad()" }
        // A collected activity fails the load with MISSING_ACTIVITY and claims nothing.
        val activity = activityWeakReference.get()
        val unitId = loadParams.unitId
        if (activity == null) {
            XMediatorLogger.debug(Category.loggerCategory) { "Activity reference is null" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")
            )
        } else if (loadedUnitIds.contains(unitId)) {
            XMediatorLogger.debug(Category.loggerCategory) { "This adapter was already loaded" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED")
            )
        } else {
            // Claiming the id before load means a duplicate unit id fails with ALREADY_LOADED
            // until onDestroy removes it.
            loadStarted = true
            loadedUnitIds.add(unitId)
            fullScreenCustomAdapter.setLoadListener(loadListener)
            fullScreenCustomAdapter.load(activity, loadParams)
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed()" }
        // Both listeners are set before show, so the wrapped adapter already holds them when the
        // ad is displayed.
        fullScreenCustomAdapter.setRewardListener(rewardListener)
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    // endregion
}
