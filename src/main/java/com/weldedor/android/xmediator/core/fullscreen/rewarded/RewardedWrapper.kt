/*
 * Connects a Rewarded ad to the FullscreenWrapper contract: show, load, destroy and readiness are
 * forwarded directly, and ad callbacks are routed through two listeners set in init. Loaded,
 * failed-to-show and dismissed go to the auto-loading listener before the placement-tagged event
 * notifier. Clicks, impressions, showed and earned reward go to the notifier alone. Load failures
 * and expiry go to the auto-loading listener alone.
 */
package com.weldedor.android.xmediator.core.fullscreen.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper
import com.weldedor.android.xmediator.core.fullscreen.onEarnedReward

internal class RewardedWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<RewardedAds.Listener>,
    private val rewarded: Rewarded
) : FullscreenWrapper<Rewarded> {

    override fun show(activity: Activity, adSpace: String?) {
        // A null ad space calls show with the activity only; any non-null value goes to the
        // two-argument overload.
        when (adSpace) {
            null -> rewarded.show(activity)
            else -> rewarded.show(activity, adSpace)
        }
    }

    override val ad: Rewarded
        get() = rewarded

    override val isReady: Boolean
        get() = rewarded.isReady()

    override fun load() = rewarded.load()

    override fun destroy() = rewarded.destroy()

    init {
        // placementId and both listeners are kept only by this closure, so every callback carries
        // the placement id this wrapper was built with.
        rewarded.setListener(object : Rewarded.Listener {

            override fun onClicked() = eventNotifier.onClicked(placementId)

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

            // The reward is reported to the notifier only; the auto-loading listener is not
            // involved.
            override fun onEarnedReward() = eventNotifier.onEarnedReward(placementId)

            override fun onLoaded(loadResult: LoadResult) {
                autoLoadingFullscreenListener.onLoaded(loadResult)
                eventNotifier.onLoaded(placementId, loadResult)
            }

            // The load error and result are dropped, so notifier subscribers receive no
            // load-failure event.
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                autoLoadingFullscreenListener.onFailedToLoad()
            }
        })
        rewarded.setExpirationListener(object : ExpirationListener {
            override fun onExpired() {
                autoLoadingFullscreenListener.onExpired()
            }
        })
    }
}
