/*
 * Wraps one loaded banner and the network adapter that produced it. start marks it ready, reports
 * the load, attaches the show listener and starts the opportunity tracker and expiration. It then
 * tracks the impression, either through an impression notifier or through viewability tracking,
 * depending on toggles. The impression tracker, the current impression notifier and adSpace are
 * shared between these paths, and resetImpressionState stops both trackers before each new start.
 * destroy detaches the adapter's listeners and, unless an autorefreshing adapter is being reused,
 * destroys it.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.useImpressionCallback
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdInstanceFactory
import com.weldedor.android.xmediator.core.internal.AdLifecycleInitializer
import com.weldedor.android.xmediator.core.internal.AdOpportunityTrackerFactory
import com.weldedor.android.xmediator.core.internal.AdRequestBuilder
import com.weldedor.android.xmediator.core.internal.AdapterLoadListener
import com.weldedor.android.xmediator.core.internal.AdNotifier
import com.weldedor.android.xmediator.core.internal.AutoRefreshConfig
import com.weldedor.android.xmediator.core.internal.DefaultAdInstanceFactory
import com.weldedor.android.xmediator.core.internal.ImpressionListener
import com.weldedor.android.xmediator.core.internal.ImpressionNotifier
import com.weldedor.android.xmediator.core.internal.ImpressionResult
import com.weldedor.android.xmediator.core.internal.ImpressionTracker
import com.weldedor.android.xmediator.core.internal.ImpressionTrackerFactory
import com.weldedor.android.xmediator.core.internal.InternalLoadResult
import com.weldedor.android.xmediator.core.internal.MmpEventFilter
import com.weldedor.android.xmediator.core.internal.NetworkAutorefreshListener
import com.weldedor.android.xmediator.core.internal.NotifierService
import com.weldedor.android.xmediator.core.internal.RkProviderWrapper
import com.weldedor.android.xmediator.core.internal.ScopedHandleFactory
import com.weldedor.android.xmediator.core.internal.ShowListenerImpl
import com.weldedor.android.xmediator.core.internal.Viewable
import com.weldedor.android.xmediator.core.internal.ViewabilityConfigService
import com.weldedor.android.xmediator.core.internal.toLoadResult

internal class BannerAd(
    internal val banner: Banner,
    internal var adapter: BannerAdapter,
    private val viewable: Viewable?,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    adNotifierProvider: AdOpportunityTrackerFactory,
    notifierService: NotifierService,
    impressionTrackerFactory: ImpressionTrackerFactory = ScopedHandleFactory(),
    private val viewabilityConfigurationService: ViewabilityConfigService,
    private val impressionNotifierFactory: AdInstanceFactory = DefaultAdInstanceFactory(adTypeLogger, viewabilityConfigurationService),
    adLifecycleFactory: AdLifecycleInitializer,
    internalLoadResultFactory: AdRequestBuilder,
    private val expirationService: AdapterLoadListener,
) {

    /**
     * Backed by the Banner's own listener, so setting it here or on the banner changes the same
     * value.
     */
    var listener: Banner.Listener?
        get() = banner.listener
        set(value) { banner.listener = value }

    /**
     * Keyed by the banner's uuid; when the factory returns null, the viewability calls below do
     * nothing.
     */
    private val impressionTracker: ImpressionTracker? = impressionTrackerFactory.create(banner.uuid)
    /**
     * Built once from this load result; it carries load timing, ad space, show errors and
     * impression eCPM for this ad.
     */
    internal val adNotifier: AdNotifier = adNotifierProvider.createOpportunityTracker(RkProviderWrapper(loadResult), null)
    /**
     * Set only by showImpressionNotifier and cleared by resetImpressionState.
     */
    internal var impressionNotifier: ImpressionNotifier? = null

    /**
     * The setter hands the new value to the live impression notifier and, when the toggle is on,
     * to an adapter that implements AdSpaceUpdatable. It does this before storing the value.
     */
    var adSpace: String? = null
        set(value) {
            impressionNotifier?.adSpace = value
            if (XMediatorToggles.isBannerAdSpaceRealTimeUpdateEnabled) {
                (adapter as? AdSpaceUpdatable)?.updateAdSpace(value)
            }
            field = value
        }

    /**
     * Only start sets it, and only to true.
     */
    var isReady = false
        private set

    /**
     * Whether the network refreshes its own banner is decided by the ad configuration's
     * autoRefresh when the configuration toggle is on, and otherwise by the per-network toggle.
     * destroy applies the same rule, so the two must stay in step.
     */
    init {
        if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
            val withAutorefreshEnabled = loadResult.adConfiguration.autoRefresh == AutoRefreshConfig.Enabled
            if (withAutorefreshEnabled) {
                val loadAdListener =
                    NetworkAutorefreshListener(
                        banner,
                        adapter,
                        loadResult,
                        adTypeLogger,
                        notifierService,
                        adLifecycleFactory,
                        internalLoadResultFactory,
                    )
                // From here on, loads that the network makes by itself go to this listener.
                adapter.loadListener = loadAdListener
            }
        } else {
            if (XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.getNetworkName())) {
                val loadAdListener =
                    NetworkAutorefreshListener(
                        banner,
                        adapter,
                        loadResult,
                        adTypeLogger,
                        notifierService,
                        adLifecycleFactory,
                        internalLoadResultFactory,
                    )
                adapter.loadListener = loadAdListener
            }
        }
    }

    /**
     * Reads listener at the moment of the impression, so a listener set after start still receives
     * it.
     */
    private val impressionNotifierListener =
        object : ImpressionListener {
            override fun notifyImpression(impressionData: ImpressionData) {
                listener?.onImpression(impressionData)
            }
        }

    fun scheduleExpiration() {
        if (!XMediatorToggles.isAdExpirationBannerEnabled) return
        // The completion callback is empty, so nothing here reacts when the expiration fires.
        expirationService.load(adapter, loadResult) {}
    }

    fun trackViewability() {
        XMediatorLogger.debug(Category.Banner) { "Banner viewability enabled" }
        // Reset previous ImpressionTracker
        resetImpressionState()
        // Uses the configuration for the specific mediation key, subnetwork and network when the
        // load result names a network instance, and the ad type's default otherwise.
        val networkInstance = loadResult.findNetworkInstance()
        val finalConfig =
            if (networkInstance != null) {
                viewabilityConfigurationService.resolveConfiguration(
                    adType = loadResult.adType,
                    mediationKey = networkInstance.getMediationKey(),
                    subnetwork = networkInstance.resolveSubNetwork(),
                    network = networkInstance.getNetworkName(),
                )
            } else {
                viewabilityConfigurationService.getDefaultConfiguration(loadResult.adType)
            }
        val viewable = viewable
        if (viewable == null) {
            XMediatorLogger.warning(Category.Banner) { "Viewable is null" }
            return
        }
        // Passes this ad as the banner argument, so onImpressionResult updates this ad's own
        // notifier.
        impressionTracker?.startTracking(viewable, finalConfig) { result -> onImpressionResult(this, result) }
    }

    fun showImpressionNotifier(adNotifier: AdNotifier) {
        this.resetImpressionState()
        // The notifier is stored before the viewable check, so it stays set (and waitingToFinish
        // can consult it) even when tracking cannot start.
        val impressionNotifier =
            impressionNotifierFactory
                .createAdInstance(banner.uuid, loadResult, adNotifier)
                .also { this.impressionNotifier = it }
        val viewable =
            viewable ?: run {
                XMediatorLogger.warning(Category.Banner) { "Viewable is null" }
                return
            }
        // Goes through the setter, so the new notifier and the adapter get the banner's current
        // adSpace before tracking starts.
        this.adSpace = banner.adSpace
        impressionNotifier.startTracking(
            viewable,
            impressionNotifierListener,
            adSpace,
            adapter.networkImpressionAware,
        )
    }

    fun destroy(reuseAdapter: Boolean = false) {
        // Listeners are detached first so adapter callbacks during teardown no longer reach this
        // ad.
        adapter.showListener = null
        adapter.loadListener = null
        adNotifier.clear()
        // The adapter survives only when autorefresh applies and reuseAdapter is true. For
        // example, autorefresh enabled with reuseAdapter=false gives true and the adapter is
        // destroyed; autorefresh enabled with reuseAdapter=true gives false and it is kept.
        val destroyAdapter =
            if (XMediatorToggles.isNetworkAutorefreshConfigurationEnabled) {
                val withAutorefreshEnabled = loadResult.adConfiguration.autoRefresh == AutoRefreshConfig.Enabled
                !withAutorefreshEnabled || !reuseAdapter
            } else {
                val autoRefreshSdkEnabled = XMediatorToggles.autorefreshNetworkSdkEnabled(loadResult.getNetworkName())
                !autoRefreshSdkEnabled || !reuseAdapter
            }

        if (destroyAdapter) {
            if (XMediatorToggles.isAdExpirationBannerEnabled) {
                // Hands the adapter to the expiration service before destroying it, but only when
                // banner expiration is enabled.
                expirationService.show(adapter)
            }
            adapter.destroy()
        }
        resetImpressionState()
    }

    fun start(
        perceivedLoad: Long?,
    ) {
        // Marked ready before onLoaded, so a listener that checks isReady inside the callback sees
        // true.
        isReady = true
        listener?.onLoaded(loadResult.toLoadResult())
        // The show listener is attached only now, after the load has been reported.
        adapter.showListener = ShowListenerImpl(banner, this, loadResult, adTypeLogger, viewabilityConfigurationService)
        adNotifier.apply {
            // perceivedLoad may be null; loadTime is always taken from the notifier's clock at
            // this call.
            this.perceivedLoad = perceivedLoad
            loadTime = clock.now()
            start()
        }
        scheduleExpiration()

        // With this toggle on, the impression notifier path replaces viewability tracking
        // entirely.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            showImpressionNotifier(adNotifier)
        } else {
            this.adSpace = banner.adSpace

            // Viewability tracking starts unless both are true: the impression callback is in use
            // and the adapter is network-impression aware. When both hold, no tracking starts
            // here.
            if (!useImpressionCallback(loadResult, viewabilityConfigurationService) || !adapter.networkImpressionAware) {
                trackViewability()
            }
        }
    }

    /**
     * False when there is no impression notifier or it has no wait tracker.
     */
    fun waitingToFinish(): Boolean = impressionNotifier?.waitTracker?.isWaiting() ?: false

    /**
     * Can be called repeatedly; with nothing running it only sets the notifier to null.
     */
    private fun resetImpressionState() {
        impressionTracker?.stopTracking()
        impressionNotifier?.stopTracking()
        impressionNotifier = null
    }

    private fun onImpressionResult(
        banner: BannerAd,
        impressionResult: ImpressionResult,
    ) {
        when (impressionResult) {
            is ImpressionResult.ImpressionResultError -> {
                adTypeLogger.log(Level.WARN) {
                    "(lid:${loadResult.adLifecycle.id}) Impression result error: code=${impressionResult.code}, message=${impressionResult.message}"
                }
                // Without the toggle, an impression error is logged but not reported as a show
                // error.
                if (XMediatorToggles.bannerImpressionErrorEnabled) {
                    // The ad space is refreshed before the error, so the error is tied to the
                    // current adSpace.
                    banner.adNotifier.updateAdSpace(banner.adSpace)
                    banner.adNotifier.notifyShowError(ShowError.ShowFailed(impressionResult.code))
                }
            }
            ImpressionResult.ImpressionResultSuccess -> {
                adTypeLogger.log(Level.INFO) { "Impression result success." }
                // The SDK impression is reported before the listener's network-impression
                // callback.
                notifyImpressionShown(banner.loadResult)
                listener?.onNetworkImpression(loadResult.toLoadResult())
            }
        }
    }

    internal fun notifyImpressionShown(internalLoadResult: InternalLoadResult) {
        adTypeLogger.log(Level.INFO) {
            "(lid:${internalLoadResult.adLifecycle.id}) Banner Impression - ${internalLoadResult.getNetworkDescription()} - AdSpace: $adSpace"
        }
        // The ad space is updated before the eCPM and impression data are read, so both carry the
        // current adSpace.
        adNotifier.updateAdSpace(adSpace)
        val ecpm = adNotifier.formatEcpm(null)
        val impressionData = ImpressionData.from(
            ecpm,
            internalLoadResult.toLoadResult(),
            internalLoadResult.placementId,
            adSpace,
            internalLoadResult.adType,
        )
        // When ImpressionData.from yields null, neither ad-revenue tracking nor the listener hears
        // of the impression.
        if (impressionData != null) {
            MmpEventFilter.instance?.trackAdRevenue(impressionData)
            listener?.onImpression(impressionData)
        }
    }
}
