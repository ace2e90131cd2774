/*
 * Wraps a full-screen custom adapter as an interstitial. onLoad checks that the activity is still
 * alive and that no other instance holds the same unit id, then hands the load listener and params
 * to the wrapped adapter. onShowed passes the show listener on before calling show, and isReady
 * defers to the wrapped adapter. A companion set shared by every instance records claimed unit
 * ids, and onDestroy frees the id only if this instance claimed it.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import java.lang.ref.WeakReference

internal class MintegralInterstitialAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val fullScreenCustomAdapter: FullScreenCustomAdapter
) : InterstitialAdapter() {

    /**
     * Set only when this instance claims its unit id, so onDestroy on a rejected instance never
     * frees an id that another instance holds.
     */
    private var loadStarted = false

    companion object {
        // Unit ids taken by an adapter instance; a second load of the same unit id is rejected.
        private val loadedUnitIds = HashSet<String>()
    }

    // region InterstitialAdapter implementation -------------------------------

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
        // The activity may already have been collected; a null reference fails the load with
        // MISSING_ACTIVITY instead of loading without one.
        val activity = activityWeakReference.get()
        val unitId = loadParams.unitId
        if (activity == null) {
            XMediatorLogger.debug(Category.loggerCategory) { "Activity reference is null" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")
            )
        } else if (loadedUnitIds.contains(unitId)) {
            XMediatorLogger.debug(Category.loggerCategory) { "This adapter was already loaded ($unitId)" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED")
            )
        } else {
            // The id is claimed before loading starts, so a second instance with the same unit id
            // gets ALREADY_LOADED until this one is destroyed.
            loadStarted = true
            loadedUnitIds.add(unitId)
            // The listener is handed over before load, so the wrapped adapter already holds it
            // when loading begins.
            fullScreenCustomAdapter.setLoadListener(loadListener)
            fullScreenCustomAdapter.load(activity, loadParams)
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed()" }
        // Uses whatever show listener the base class holds at show time, not the one present at
        // load.
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    // endregion
}
