/*
 * Loads and shows an IronSource demand-only interstitial for one instance id. The SDK takes a
 * single global interstitial listener, so onLoad installs the shared manager and registers this
 * adapter's Listener under its instance id. The manager then routes callbacks back through
 * Listener.adapter, and onDestroy removes the registration.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

internal class IronSourceInterstitialAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : InterstitialAdapter() {

    private val listener = Listener(this)

    /**
     * Holds the adapter so the manager, which stores only the marker type, can cast back and reach
     * the load and show listeners.
     */
    class Listener(val adapter: IronSourceInterstitialAdapter) : InterstitialAdapterListener {}

    /**
     * Readiness comes from the SDK by instance id and is not tracked here.
     */
    override val isReady: Boolean get() =
        IronSource.isISDemandOnlyInterstitialReady(loadParams.instanceId)

    override fun onDestroy() {
        IronSourceInterstitialManager.unregister(listener, loadParams.instanceId)
    }

    override fun onLoad() {
        // Installed on every load, before the activity check, so the manager is in place even when
        // this load fails.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceInterstitialManager)

        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null))
            return
        }

        // A refused registration for this instance id is reported as already loaded, and no SDK
        // load starts.
        if (!IronSourceInterstitialManager.register(listener, loadParams.instanceId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED", null))
            return
        }
        IronSource.loadISDemandOnlyInterstitial(activity, loadParams.instanceId)
    }

    override fun onShowed(activity: Activity) {
        IronSource.showISDemandOnlyInterstitial(loadParams.instanceId)
    }
}
