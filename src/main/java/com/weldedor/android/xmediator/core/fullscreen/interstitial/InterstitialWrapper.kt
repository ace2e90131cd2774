/*
 * Adapts an Interstitial ad to the FullscreenWrapper contract: playback calls and readiness are
 * forwarded unchanged, and the two listeners set in init turn ad callbacks into events. Loaded,
 * failed-to-show and dismissed reach the auto-loading listener first and the placement-tagged
 * event notifier second. Clicks, impressions and showed reach only the notifier. Load failures and
 * expiry go only to the auto-loading listener, so the notifier never hears of them.
 */
package com.weldedor.android.xmediator.core.fullscreen.interstitial

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper

internal class InterstitialWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>,
    private val interstitial: Interstitial
) : FullscreenWrapper<Interstitial> {

    override fun show(activity: Activity, adSpace: String?) {
        // With no ad space the single-argument show is used; otherwise the ad space is passed
        // through unchanged.
        when (adSpace) {
            null -> interstitial.show(activity)
            else -> interstitial.show(activity, adSpace)
        }
    }

    override val ad: Interstitial
        get() = interstitial

    override val isReady: Boolean
        get() = interstitial.isReady()

    override fun load() = interstitial.load()

    override fun destroy() = interstitial.destroy()

    init {
        interstitial.setListener(object : Interstitial.Listener {

            override fun onClicked() = eventNotifier.onClicked(placementId)

            // The auto-loading listener is told of the dismissal before the notifier's subscribers
            // are.
            override fun onDismissed() {
                autoLoadingFullscreenListener.onDismissed()
                eventNotifier.onDismissed(placementId)
            }

            override fun onImpression(impressionData: ImpressionData) =
                eventNotifier.onImpression(placementId, impressionData)

            override fun onShowed() = eventNotifier.onShowed(placementId)

            override fun onFailedToShow(showError: ShowError) {
                autoLoadingFullscreenListener.onFailedToShow(showError)
                eventNotifier.onFailedToShow(placementId, showError)
            }

            override fun onLoaded(loadResult: LoadResult) {
                autoLoadingFullscreenListener.onLoaded(loadResult)
                eventNotifier.onLoaded(placementId, loadResult)
            }

            // Only a bare failure signal is passed on; the error and any partial load result are
            // discarded.
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                autoLoadingFullscreenListener.onFailedToLoad()
            }
        })
        // A second listener, separate from the ad listener, reports when a loaded ad has expired.
        interstitial.setExpirationListener(object : ExpirationListener {
            override fun onExpired() {
                autoLoadingFullscreenListener.onExpired()
            }
        })
    }
}
