/*
 * Wraps an AppOpen ad so it fits the FullscreenWrapper contract: show, load, destroy and readiness
 * go straight to the ad, and the listener set in init routes its callbacks. Loaded, failed-to-show
 * and dismissed go first to the auto-loading listener and then, tagged with the placement id, to
 * the event notifier. Clicks, impressions and showed go only to the notifier, and load failures go
 * only to the auto-loading listener.
 */
package com.weldedor.android.xmediator.core.fullscreen.appopen

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreenListener
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.FullscreenWrapper

internal class AppOpenWrapper(
    placementId: String,
    autoLoadingFullscreenListener: AutoLoadingFullscreenListener,
    eventNotifier: FullscreenEventNotifier<AppOpenAds.Listener>,
    private val appOpen: AppOpen
) : FullscreenWrapper<AppOpen> {

    override fun show(activity: Activity, adSpace: String?) {
        // A null ad space selects the one-argument show overload, so no ad space is passed on to
        // the ad.
        when (adSpace) {
            null -> appOpen.show(activity)
            else -> appOpen.show(activity, adSpace)
        }
    }

    override val ad: AppOpen
        get() = appOpen

    override val isReady: Boolean
        get() = appOpen.isReady()

    override fun load() = appOpen.load()

    override fun destroy() = appOpen.destroy()

    init {
        // The listener is registered during construction, and placementId and both listeners are
        // kept only by this closure, not as fields.
        appOpen.setListener(object : AppOpen.Listener {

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

            override fun onLoaded(loadResult: LoadResult) {
                autoLoadingFullscreenListener.onLoaded(loadResult)
                eventNotifier.onLoaded(placementId, loadResult)
            }

            // The load error and any partial result are dropped here, so notifier subscribers see
            // no load-failure event.
            override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                autoLoadingFullscreenListener.onFailedToLoad()
            }
        })
    }
}
