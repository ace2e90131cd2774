/*
 * Manages one native ad for a placement: it loads the ad, renders it into a caller's container,
 * and reloads with backoff after recoverable failures, forwarding events to the shared notifier
 * tagged with the placement id. A show request made before the ad is ready is stored in
 * pendingShow, pendingRequest and container, and onLoaded completes it. A recoverable load or show
 * failure schedules a retry that destroys the current ad and then creates and loads a new one.
 * Placement- or app-disabled errors stop retrying and make later show calls report NotRequested.
 */
package com.weldedor.android.xmediator.core.nativeads

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.internal.BackoffRetryTimer
import com.weldedor.android.xmediator.core.internal.NativeShowConfiguration

internal class NativeWrapper(
    private val eventNotifier: NativeEventNotifier,
    private val placementId: String,
    private val retryLoad: BackoffRetryTimer,
) : Native.Listener {
    private var container: ViewGroup? = null
    private var pendingShow = false
    private var pendingRequest: NativeShowConfiguration? = null
    /**
     * Only the disabled errors set this, and a successful load clears it. While it is set, show
     * reports NotRequested instead of waiting for a load.
     */
    private var lastLoadError: LoadError? = null
    var loadResult: LoadResult? = null
        private set
    private var nativeAd: Native = Native.create(placementId, includeSi = true)

    /**
     * The listener is set on every call so that each new instance created by reloadNative reports
     * to this wrapper.
     */
    fun load() {
        nativeAd.setListener(this)
        nativeAd.load()
    }

    fun show(
        container: ViewGroup,
        configuration: NativeRenderConfiguration,
        adSpace: String? = null,
    ) {
        // The request is saved before the readiness check, so if the ad is not ready, a later
        // onLoaded can still render it into this container.
        pendingShow = true
        pendingRequest = NativeShowConfiguration(configuration, adSpace)
        this.container = container
        // Only an immediate show reads the toggle; the deferred show in onLoaded always passes
        // false.
        val forceRefresh = XMediatorToggles.isNativeAdsForceRefreshOnPresentEnabled
        // When an ad is already loaded, render it immediately.
        if (nativeAd.isReady) {
            pendingShow = false
            nativeAd.show(container, configuration, adSpace, forceRefresh)
            return
        }
        if (lastLoadError != null) {
            eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
        }
    }

    fun isReady(): Boolean = nativeAd.isReady

    override fun onLoaded(loadResult: LoadResult) {
        this.loadResult = loadResult
        lastLoadError = null
        eventNotifier.onLoaded(placementId, loadResult)
        // Complete a show request that was waiting for this load.
        if (pendingShow) {
            val show = pendingRequest
            val target = container
            // A recoverable load failure sets pendingShow even when show was never called. With no
            // saved request or container, nothing is rendered here.
            if (show != null && target != null) {
                if (nativeAd.isReady) {
                    pendingShow = false
                    nativeAd.show(
                        container = target,
                        configuration = show.configuration,
                        adSpace = show.adSpace,
                        forceRefresh = false,
                    )
                } else if (lastLoadError != null) {
                    eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
                }
            }
        }
    }

    override fun onFailedToLoad(
        loadError: LoadError,
        loadResult: LoadResult?,
    ) {
        when (loadError) {
            // These errors are recoverable, so the show is kept pending and a reload is scheduled
            // with backoff.
            LoadError.AlreadyUsed, LoadError.NoFill, is LoadError.RequestFailed -> {
                pendingShow = true
                scheduleRetry()
            }

            // These errors are not retried.
            LoadError.PlacementDisabled, LoadError.AppDisabled -> {
                this.loadResult = null
                lastLoadError = loadError
            }
        }
    }

    override fun onShowed() {
        // A successful show stops any scheduled reload, so the displayed ad is not replaced.
        retryLoad.cancel()
        eventNotifier.onShowed(placementId)
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }

    override fun onFailedToShow(showError: ShowError) {
        when (showError) {
            ShowError.NoLongerAvailable,
            is ShowError.Capped,
            ShowError.Loading,
            ShowError.AlreadyUsed,
            ShowError.NotRequested,
            -> {
                pendingShow = true
                scheduleRetry()
            }

            is ShowError.ShowFailed -> {
                // Adapter code 100600 is reported to listeners instead of retried.
                if (showError.adapterCode == 100600) {
                    eventNotifier.onFailedToShow(placementId, showError)
                } else {
                    pendingShow = true
                    scheduleRetry()
                }
            }
        }
    }

    override fun onDismissed() {
        // Dismissal is not forwarded.
    }

    private fun scheduleRetry() {
        retryLoad.schedule(::reloadNative)
    }

    private fun reloadNative() {
        // Each retry starts from a new Native instead of reloading the old one.
        nativeAd.destroy()
        nativeAd = Native.create(placementId, includeSi = true)
        load()
    }
}
