/*
 * Implements a self-refreshing banner ad on a main-thread coroutine scope. load asks the shared
 * AdLoader for a banner. onLoaded swaps the new ad view into the container, wires its show
 * callbacks, starts viewability tracking when the network's impression does not count, and
 * schedules the next load. onFailed reports the error and schedules a retry. The fields current,
 * loadJob, refreshJob and viewabilityTracker hold the state of the ad on screen; destroy cancels
 * the scope and releases all of it, after which load does nothing.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.MmpEventFilter
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.weldedor.android.xmediator.core.internal.AdLoader
import com.weldedor.android.xmediator.core.internal.AppVisibilityMonitor
import com.weldedor.android.xmediator.core.internal.BannerContainer
import com.weldedor.android.xmediator.core.internal.BannerViewabilityImpressionTracker
import com.weldedor.android.xmediator.core.internal.ImpressionError
import com.weldedor.android.xmediator.core.internal.LoadedAd
import com.weldedor.android.xmediator.core.internal.MediationKey
import com.weldedor.android.xmediator.core.internal.ViewabilityConfiguration
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * A banner of one placement: view is the container it shows in. Each load fills it with the ad of
 * a new waterfall; while it is on screen it reloads every auto-refresh interval the waterfall gives
 * (DEFAULT_REFRESH_SECONDS without one), and a failed load is retried after RETRY_SECONDS. Its
 * impression is counted once the ad has been viewable for the time the backend's viewability
 * configuration sets, or, where that configuration says so, when the network reports it.
 */
class Banner internal constructor(
    val placementId: String,
    val size: Size,
    context: Context,
) {
    /** The sizes a banner can ask for, in dp. */
    sealed class Size(val width: Int, val height: Int) {
        object Phone : Size(320, 50)
        object Tablet : Size(728, 90)
        object Mrec : Size(300, 250)
        class Adaptive(width: Int, height: Int, val maxWidth: Int? = null) : Size(width, height)
    }

    /**
     * Only onLoaded must be implemented; the other callbacks do nothing by default.
     */
    interface Listener {
        fun onLoaded(loadResult: LoadResult)
        fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {}
        fun onClicked() {}
        fun onImpression(impressionData: ImpressionData) {}
    }

    /**
     * The first group of a random UUID, eight hex digits, naming this instance in logs and in its
     * viewability tracker.
     */
    internal val uuid: String = UUID.randomUUID().toString().split("-").first()
    var listener: Listener? = null
    private val logger = AdTypeLogger(AdType.BANNER, uuid, placementId)
    /**
     * Built on the Application, not on the context given to the constructor.
     */
    private val container = BannerContainer(context.applicationContext as Application, size)
    /**
     * Uses the main dispatcher because the ad views are touched here. The SupervisorJob keeps one
     * failed child from cancelling the other jobs.
     */
    private val scope = CoroutineScope(XMediatorComponents.dispatchers.mainLazy.value + SupervisorJob())
    private var current: LoadedAd? = null
    private var loadJob: Job? = null
    private var refreshJob: Job? = null
    private var viewabilityTracker: BannerViewabilityImpressionTracker? = null
    /**
     * Set only by destroy, and never cleared.
     */
    private var destroyed = false

    /** The ad space the next impressions are reported for. */
    var adSpace: String? = null
        set(value) {
            // Forwarded to the current adapter when it accepts it. onLoaded also passes the value
            // to each new adapter, so a change made before a load still applies.
            field = value
            (current?.adapter as? AdSpaceUpdatable)?.updateAdSpace(value)
        }

    /**
     * Throws NullPointerException whenever the container's getAd returns null.
     */
    val view: View get() = container.getAd()!!

    /**
     * A failed reload leaves current in place, so a banner that loaded once stays ready until
     * destroy.
     */
    fun isReady(): Boolean = current != null

    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        logger.log(Level.INFO) { "Called Banner#load()" }
        // A load called while another is running is dropped, not queued.
        if (destroyed || loadJob?.isActive == true) return
        // Stops a pending refresh so it cannot start a second load; onLoaded or onFailed schedules
        // a new one.
        refreshJob?.cancel()
        loadJob = scope.launch {
            // Either result is handled on the main scope, in the coroutine that loaded it.
            when (val result = XMediatorComponents.adLoader.load(placementId, AdType.BANNER, customProperties, size)) {
                is Either.Success -> onLoaded(result.value)
                is Either.Error -> onFailed(result.error)
            }
        }
    }

    fun destroy() {
        logger.log(Level.INFO) { "Called Banner#destroy()" }
        destroyed = true
        // Cancelling the scope first stops any running load, pending refresh and tracker callback
        // before the ad is released.
        scope.cancel()
        viewabilityTracker?.reset()
        current?.adapter?.destroy()
        current = null
        container.destroy()
    }

    private fun onLoaded(loaded: LoadedAd) {
        val adapter = loaded.adapter as? BannerAdapter
        val adView = adapter?.view
        // An ad that is not a banner adapter, or has no view, is destroyed and handled as a no
        // fill with its load result, so it is retried like one.
        if (adapter == null || adView == null) {
            loaded.adapter.destroy()
            onFailed(AdLoader.Failure.NoFill(loaded.loadResult))
            return
        }
        val previous = current
        current = loaded
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.attach(adView)
        // The old adapter is destroyed only after the new view is attached, so the container is
        // not left empty between ads.
        previous?.adapter?.destroy()
        (adapter as? AdSpaceUpdatable)?.updateAdSpace(adSpace)
        val config = viewabilityConfiguration(loaded)
        // The network's own impression counts only where the configuration asks for it and the
        // network reports one; otherwise the impression waits until the banner is viewable.
        val useNetworkImpression = config.useImpressionCallback && adapter.networkImpressionAware
        adapter.showListener = ShowCallbacks(loaded, useNetworkImpression)
        logger.log(Level.INFO) { "Banner loaded - Network: ${loaded.instance.name}" }
        listener?.onLoaded(loaded.loadResult)
        // The previous ad's tracker is reset so it can no longer count an impression for an ad
        // that is gone.
        viewabilityTracker?.reset()
        viewabilityTracker = null
        if (!useNetworkImpression) trackViewability(loaded, config)
        // Example: 45 refreshes after 45 s, while null, 0 or -5 fall back to 30 s.
        schedule(loaded.autoRefreshSeconds?.takeIf { it > 0 } ?: DEFAULT_REFRESH_SECONDS)
    }

    private fun onFailed(failure: AdLoader.Failure) {
        // Disabled keeps its own error and carries no result, and a request failure is wrapped;
        // only a no fill passes its load result to the listener.
        val (error, result) = when (failure) {
            is AdLoader.Failure.Disabled -> failure.error to null
            is AdLoader.Failure.RequestFailed -> LoadError.RequestFailed(failure.error) to null
            is AdLoader.Failure.NoFill -> LoadError.NoFill to failure.loadResult
        }
        logger.log(Level.INFO) { "Banner load failed: ${error.message}" }
        listener?.onFailedToLoad(error, result)
        // A disabled placement is not retried; any other failure retries after RETRY_SECONDS, 10
        // s.
        if (failure !is AdLoader.Failure.Disabled) schedule(RETRY_SECONDS)
    }

    /** Reloads after the interval; a banner not on screen waits until it is. */
    private fun schedule(seconds: Long) {
        // Only one reload is ever pending, because the previous one is cancelled first.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            delay(seconds * 1000)
            // isShown needs the view attached with every ancestor visible. Until then it is
            // checked once a second, so a hidden banner does not reload.
            while (!view.isShown) delay(VISIBILITY_POLL_MILLIS)
            // This reload uses a new empty CustomProperties, not the ones given to the last manual
            // load.
            load()
        }
    }

    private fun viewabilityConfiguration(loaded: LoadedAd): ViewabilityConfiguration {
        // The first successful instance of the waterfall decides the configuration; without one,
        // the X3M key name and the loaded instance's name are used.
        val filled = loaded.loadResult.instances.filterIsInstance<InstanceResult.Success>().firstOrNull()
        return XMediatorComponents.viewabilityConfigService.resolveConfiguration(
            AdType.BANNER,
            MediationKey.create(filled?.mediation ?: MediationKey.X3M.name),
            filled?.subNetworkName ?: loaded.instance.name,
            loaded.instance.name,
        )
    }

    /** Counts the impression once the ad has been viewable long enough; an obstructed ad is only logged. */
    private fun trackViewability(loaded: LoadedAd, config: ViewabilityConfiguration) {
        // The tracker watches the view the container holds now and is given this banner's scope.
        val tracker = BannerViewabilityImpressionTracker(
            XMediatorComponents.dispatchers, scope, container.getAd()!!, config, uuid, AppVisibilityMonitor(),
        )
        viewabilityTracker = tracker
        tracker.addListener { result ->
            scope.launch {
                // The tracker's result is handled in a new coroutine on this scope. Only
                // None.INSTANCE counts; any other result is logged, with a message only for an
                // ImpressionErrorCode.
                if (result == ImpressionError.None.INSTANCE) {
                    impression(loaded)
                } else {
                    logger.log(Level.WARN) { "Banner impression error: ${(result as? ImpressionError.ImpressionErrorCode)?.message}" }
                }
            }
        }
    }

    /**
     * Records one impression: an impression event, stats under a fresh id, and ImpressionData
     * under the same id for revenue tracking and the listener. The ecpm is the network's from info
     * when given, else the instance's: info with 2.5 gives 2.5 even if the instance says 1.8.
     */
    private fun impression(loaded: LoadedAd, info: AdapterImpressionInfo? = null) {
        XMediatorComponents.eventsRepository.track(
            "impression",
            mapOf("ad_type" to AdType.BANNER.value, "placement_id" to placementId, "network" to loaded.instance.name,
                "ecpm" to (info?.ecpm ?: loaded.instance.ecpm), "ad_space" to adSpace),
        )
        val id = UUID.randomUUID().toString()
        XMediatorComponents.trackImpressionStats(id, AdType.BANNER, placementId, (info?.ecpm ?: loaded.instance.ecpm).toFloat(), adSpace)
        // When from returns null, neither revenue tracking nor onImpression runs.
        ImpressionData.from(id, loaded.loadResult, placementId, adSpace, AdType.BANNER)
            ?.let { MmpEventFilter.instance?.trackAdRevenue(it); listener?.onImpression(it) }
    }

    /**
     * Bound to one loaded ad. With counts false, network impressions are ignored, because the
     * viewability tracker counts the impression instead.
     */
    private inner class ShowCallbacks(private val loaded: LoadedAd, private val counts: Boolean) : AdapterShowListener {
        override fun onNetworkImpression() {
            if (counts) impression(loaded)
        }
        override fun onNetworkImpression(info: AdapterImpressionInfo) {
            if (counts) impression(loaded, info)
        }
        override fun onShowed() = Unit
        override fun onDismissed() = Unit
        /**
         * A show failure is only logged; no reload is scheduled from here.
         */
        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            logger.log(Level.WARN) { "Banner show failed: $adapterShowError" }
        }
        /**
         * The click event is tracked before the listener hears of it.
         */
        override fun onClicked() {
            XMediatorComponents.eventsRepository.track("clicked", mapOf("ad_type" to AdType.BANNER.value, "placement_id" to placementId))
            listener?.onClicked()
        }
    }

    companion object {
        /**
         * In seconds; schedule multiplies by 1000, so 30 becomes a 30 000 ms delay.
         */
        const val DEFAULT_REFRESH_SECONDS = 30L
        const val RETRY_SECONDS = 10L
        private const val VISIBILITY_POLL_MILLIS = 1_000L

        /**
         * Uses the Application that XMediatorComponents holds, rather than a caller's context.
         */
        @JvmStatic
        fun create(placementId: String, size: Size): Banner =
            Banner(placementId, size, XMediatorComponents.requireApplication())
    }
}
