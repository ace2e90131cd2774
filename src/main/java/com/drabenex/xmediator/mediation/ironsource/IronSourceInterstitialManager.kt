/*
 * Receives every demand-only interstitial callback from the IronSource SDK and forwards it to the
 * adapter registered for the callback's instance id, through the registry in IronSourceManager.
 * When getByInstanceId returns null, the callback is dropped. Ready and load-failure events go to
 * the adapter's load listener. Opened, clicked, closed and show-failure events go to its show
 * listener.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal object IronSourceInterstitialManager : IronSourceManager<InterstitialAdapterListener>(),
    ISDemandOnlyInterstitialListener {

    override fun onInterstitialAdClicked(instanceId: String) {
        // Each callback casts the stored entry to IronSourceInterstitialAdapter.Listener, so only
        // that type may be registered here.
        getByInstanceId(instanceId)?.let {
            (it as IronSourceInterstitialAdapter.Listener)
                .adapter.showListener?.onClicked()
        }
    }

    /**
     * Closing maps to onDismissed; nothing in this object unregisters the entry, which happens in
     * the adapter's onDestroy.
     */
    override fun onInterstitialAdClosed(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceInterstitialAdapter.Listener)
                .adapter.showListener?.onDismissed()
        }
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceInterstitialAdapter.Listener).adapter.apply {
                // Inside apply, $this is the adapter, so the log names which adapter object
                // failed.
                XMediatorLogger.info(Category.tag) {
                    "Interstitial loading error: ${error.getErrorMessage()} ${error.getErrorCode()} ($this)"
                }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(error.getErrorCode(), null, error.getErrorMessage()),
                )
            }
        }
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceInterstitialAdapter.Listener).adapter.showListener?.onShowed()
        }
    }

    override fun onInterstitialAdReady(instanceId: String) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceInterstitialAdapter.Listener)
                .adapter.loadListener?.onLoaded(AdapterLoadInfo())
        }
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        getByInstanceId(instanceId)?.let {
            (it as IronSourceInterstitialAdapter.Listener).adapter.apply {
                XMediatorLogger.warning(Category.tag) {
                    "Interstitial showing error: ${error.getErrorMessage()} ${error.getErrorCode()} ($this)"
                }
                // Only the error code is forwarded; the SDK message appears in the log alone.
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), null))
            }
        }
    }
}
