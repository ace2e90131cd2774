/*
 * Drives one mediated fullscreen ad through the State values, with DESTROYED set by destroy from
 * any state. load hands the request to AdLoader on a main-dispatcher scope and routes the Either
 * result to onLoaded or onLoadFailed. show checks state and capping, wires reward and show
 * callbacks onto the adapter, and passes it the activity. ShowCallbacks turns adapter callbacks
 * into public listener calls, tracked events and session stats. release detaches every adapter
 * listener and destroys the adapter once the ad is done.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * One fullscreen ad (interstitial, rewarded or app-open) of one placement, from load to dismissal:
 * it loads once, shows once, and reports through the listeners on the main thread. A call in the
 * wrong state is refused with the matching error.
 */
internal class FullscreenAdController(
    val instanceId: String,
    val placementId: String,
    val adType: AdType,
    private val format: AdFormat,
    private val logger: AdTypeLogger,
    private val loader: AdLoader,
    private val capping: CappingService,
    private val events: EventsRepository,
) {
    /**
     * load runs only from IDLE, and show proceeds only from LOADED, so once an ad is USED neither
     * runs again.
     */
    enum class State { IDLE, LOADING, LOADED, SHOWING, USED, DESTROYED }

    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var rewardListener: Rewarded.Listener? = null
    var expirationListener: ExpirationListener? = null

    /**
     * Volatile, so each write is seen at once by readers on other threads; only this class can
     * change it.
     */
    @Volatile
    var state = State.IDLE
        private set

    /**
     * Set by onLoaded and cleared by release, so a second release finds null and destroys nothing
     * twice.
     */
    private var ad: LoadedAd? = null
    /**
     * Stays null until show. Every eventData map built after show, including the impression's,
     * carries this value.
     */
    private var adSpace: String? = null
    /**
     * Set only when the fullscreen event detector toggle is on; release stops it and clears it.
     */
    private var missingCallbacks: MissingCloseDetector? = null
    /**
     * The loader's result is handled on the main dispatcher; destroy cancels this scope.
     */
    private val scope = CoroutineScope(XMediatorComponents.dispatchers.mainLazy.value + SupervisorJob())

    fun load(customProperties: CustomProperties) {
        logger.log(Level.INFO) { "Called ${adType.longName}#load()" }
        // Any state but IDLE, including a load still running, fails with AlreadyUsed and no load
        // result.
        if (state != State.IDLE) {
            logger.log(Level.ERROR) { "Cannot perform load. ${adType.longName} already used." }
            loadListener?.onFailedToLoad(LoadError.AlreadyUsed, null)
            return
        }
        // Set before launch, so a second load called right away is refused.
        state = State.LOADING
        scope.launch {
            when (val result = loader.load(placementId, adType, customProperties)) {
                is Either.Success -> onLoaded(result.value)
                is Either.Error -> onLoadFailed(result.error)
            }
        }
    }

    private fun onLoaded(loaded: LoadedAd) {
        // A destroy during the load leaves state DESTROYED, so the late result is dropped and its
        // adapter destroyed.
        if (state != State.LOADING) {
            loaded.adapter.destroy()
            return
        }
        ad = loaded
        state = State.LOADED
        logger.log(Level.INFO) { "${adType.longName} Loaded - Network: ${loaded.instance.name}" }
        (loaded.adapter as? Expirable)?.expirationListener = object : AdapterExpirationListener {
            override fun onExpired(info: AdapterExpirationInfo) {
                logger.log(Level.INFO) { "Received expirationListener#onExpired" }
                XMediatorComponents.adExpirationTracker.onAdapterExpired(eventData(loaded), info)
                // Expiry always reaches the tracker and the app's listener, but it releases the ad
                // only while LOADED. A SHOWING ad is left to its show callbacks.
                if (state == State.LOADED) {
                    state = State.USED
                    release()
                }
                expirationListener?.onExpired()
            }
        }
        // "loaded" is MatchedRequest's value, so this event is sampled and batched as that type.
        // It has no viewer type, so no viewer event is saved.
        events.track("loaded", eventData(loaded))
        loadListener?.onLoaded(loaded.loadResult)
    }

    private fun onLoadFailed(failure: AdLoader.Failure) {
        // A failed load leaves the ad used, as a shown one is; the next load is a new ad.
        state = State.USED
        // Disabled passes its error as is, and RequestFailed wraps its error. Only NoFill hands
        // the load result to the listener. No adapter is held on any failure, so nothing is
        // released.
        when (failure) {
            is AdLoader.Failure.Disabled -> loadListener?.onFailedToLoad(failure.error, null)
            is AdLoader.Failure.RequestFailed -> loadListener?.onFailedToLoad(LoadError.RequestFailed(failure.error), null)
            is AdLoader.Failure.NoFill -> {
                logger.log(Level.INFO) { "${adType.longName} No Fill" }
                loadListener?.onFailedToLoad(LoadError.NoFill, failure.loadResult)
            }
        }
    }

    /** Loaded, ready at its network, and not blocked by a capping rule. */
    fun canShow(): Boolean {
        val showable = ad?.adapter as? Showable
        // All three checks must pass. Capping is asked with a null ad space here, while
        // isAdSpaceCapped passes a real one.
        return state == State.LOADED && showable?.isReady == true && capping.decide(adType, null).blockedBy.isEmpty()
    }

    /**
     * Answers for this ad type and space whatever this ad's state is; it is true when any rule
     * blocks.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean = capping.decide(adType, adSpace).blockedBy.isNotEmpty()

    fun show(activity: Activity, adSpace: String?) {
        logger.log(Level.INFO) { "Called ${adType.longName}#show() with adSpace: $adSpace" }
        // Each state other than LOADED maps to a fixed error. In LOADED, the first blocking
        // capping rule becomes a Capped error, and none means the show goes ahead.
        val error: ShowError? = when (state) {
            State.IDLE -> ShowError.NotRequested
            State.LOADING -> ShowError.Loading
            State.SHOWING, State.USED, State.DESTROYED -> ShowError.AlreadyUsed
            State.LOADED -> capping.decide(adType, adSpace).blockedBy.firstOrNull()?.let { ShowError.Capped(it) }
        }
        if (error != null) {
            logger.log(Level.WARN) { "Cannot perform show: ${error.message}" }
            showListener?.onFailedToShow(error)
            return
        }
        val loaded = ad ?: return
        val showable = loaded.adapter as? Showable
        // An adapter that is not Showable, or no longer ready, ends the ad: it fails with
        // NoLongerAvailable and is released.
        if (showable == null || !showable.isReady) {
            state = State.USED
            showListener?.onFailedToShow(ShowError.NoLongerAvailable)
            release()
            return
        }
        // Set before the adapter's show, so a second show call is refused with AlreadyUsed.
        state = State.SHOWING
        // Stored before show, so the events tracked by the show callbacks carry this ad space.
        this.adSpace = adSpace
        (loaded.adapter as? Rewardable)?.rewardListener = object : RewardListener {
            // Each call tracks an earned_reward event and notifies the app, so a repeated network
            // callback is reported again.
            override fun onEarnReward() {
                logger.log(Level.INFO) { "Received rewardListener#onEarnReward" }
                events.track("earned_reward", eventData(loaded))
                rewardListener?.onEarnedReward()
            }
        }
        val callbacks = ShowCallbacks(loaded)
        // Replaces any show listener the adapter had; release clears it again.
        showable.showListener = callbacks
        // The network's show and close callbacks are watched for: one that never comes is reported for it.
        if (XMediatorToggles.isFullscreenEventDetector) callbacks.watch(activity)
        // The ad space is passed to the network only when the adapter supports it and one was
        // given; the events carry it either way.
        if (showable is ShowableFromAdSpace && adSpace != null) {
            showable.show(activity, adSpace)
        } else {
            showable.show(activity)
        }
    }

    fun destroy() {
        logger.log(Level.INFO) { "Called ${adType.longName}#destroy()" }
        // DESTROYED is set before release, so a load result arriving afterwards is discarded by
        // onLoaded.
        state = State.DESTROYED
        release()
        // Cancelling the scope stops a load still in flight, so its result never reaches the
        // listeners after destroy.
        scope.cancel()
    }

    private fun release() {
        // The detector is stopped even when no ad is held, such as on a repeated release.
        missingCallbacks?.stop()
        missingCallbacks = null
        val loaded = ad ?: return
        ad = null
        (loaded.adapter as? Showable)?.showListener = null
        (loaded.adapter as? Rewardable)?.rewardListener = null
        // All adapter listeners are detached before destroy, so the adapter keeps no callbacks
        // into this controller.
        loaded.adapter.loadListener = null
        loaded.adapter.destroy()
    }

    /**
     * Holds the fields common to every event of this ad. ad_type and placement_id let track apply
     * sampling and save viewer events.
     */
    private fun eventData(loaded: LoadedAd): Map<String, Any?> = mapOf(
        "ad_type" to adType.value,
        "placement_id" to placementId,
        "waterfall_id" to loaded.loadResult.waterfallId,
        "instance_id" to loaded.instance.id,
        "network" to loaded.instance.name,
        "ad_space" to adSpace,
    )

    /**
     * One instance per show; it tracks whether an impression was counted, when the show began, and
     * the impression's id.
     */
    private inner class ShowCallbacks(private val loaded: LoadedAd) : AdapterShowListener {
        private var impressionTracked = false
        private var shownAt = 0L
        private var impressionId: String? = null

        fun watch(activity: Activity) {
            // The mediation of the first successful instance selects the viewability config; with
            // no successful instance, X3M's name is the key.
            val filled = loaded.loadResult.instances.filterIsInstance<InstanceResult.Success>().firstOrNull()
            val config = XMediatorComponents.viewabilityConfigService.resolveConfiguration(
                adType,
                MediationKey.create(filled?.mediation ?: MediationKey.X3M.name),
                placementId,
                loaded.instance.name,
            )
            val detector = MissingCloseDetector(
                "(${adType.value} - ${loaded.instance.name})",
                config.viewErrorThreshold,
                config.closeErrorThreshold,
                XMediatorComponents.dispatchers,
            )
            missingCallbacks = detector
            // The thresholds come from the resolved config. The detector calls back onMissingClose
            // or onMissingShow, and the adapter callbacks below feed it SHOW, IMPRESSION and CLICK
            // events.
            detector.start(activity, { onMissingClose() }, { onMissingShow() })
        }

        /** The app's activity is back while the network never reported the close: the ad counts as dismissed. */
        private fun onMissingClose() {
            logger.log(Level.WARN) { "${adType.longName} Detected missing close" }
            // In track-only mode, a dismissed event flagged forced is sent, but state stays
            // SHOWING and no listener is called.
            if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
                events.track("dismissed", eventData(loaded) + ("forced" to true))
                return
            }
            // Otherwise the full onDismissed path runs, just as if the network had reported the
            // close.
            onDismissed()
        }

        /** The network never reported the show within its delay: the show fails with a timeout. */
        private fun onMissingShow() {
            logger.log(Level.WARN) { "${adType.longName} Detected missing show" }
            // The show_failed event is tracked before the track-only check, so it is recorded even
            // when the app is not told.
            val error = ShowErrors.showTimeoutError
            events.track("show_failed", eventData(loaded) + ("error" to error.message))
            if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) return
            state = State.USED
            showListener?.onFailedToShow(error)
            release()
        }

        override fun onShowed() {
            logger.log(Level.INFO) { "Received showListener#onShowed" }
            missingCallbacks?.onEvent(MissingCloseDetector.Event.SHOW)
            showListener?.onShowed()
            // shownAt is set after the app's onShowed returns, so the measured on-screen time
            // leaves out that listener's run.
            shownAt = System.currentTimeMillis()
            // Networks that report their own impression are counted then; the others on show.
            if ((loaded.adapter as? com.drabenex.xmediator.core.domain.banner.Embeddable)?.networkImpressionAware != true) {
                // trackImpression ignores repeats, so a later network impression callback does not
                // count a second time.
                trackImpression(null)
            }
        }

        // Both overloads share trackImpression; only the form with info can supply an eCPM.
        override fun onNetworkImpression() = trackImpression(null)

        override fun onNetworkImpression(info: AdapterImpressionInfo) = trackImpression(info)

        override fun onDismissed() {
            logger.log(Level.INFO) { "Received showListener#onDismissed" }
            // Marked USED first, so a show call made from a listener below is refused.
            state = State.USED
            events.track("dismissed", eventData(loaded))
            // For example, shownAt 10_000 and now 25_000 give 15_000 ms. That time is saved with
            // the session stats and, when an impression was counted, against its id.
            val onScreen = System.currentTimeMillis() - shownAt
            // Copied to a local, so the stats lambda uses this show's id.
            val impression = impressionId
            XMediatorComponents.trackSessionStats {
                XMediatorComponents.sessionStats.saveWithDuration(it, adType, onScreen)
                impression?.let { id -> XMediatorComponents.impressionStore.insertSession(id, onScreen) }
            }
            showListener?.onDismissed()
            release()
        }

        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            state = State.USED
            // Blocked maps to NoLongerAvailable, the same as an unready adapter at show;
            // ShowFailed keeps the adapter's code and name.
            val error = when (adapterShowError) {
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(adapterShowError.adapterCode, adapterShowError.errorName)
                is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
            }
            logger.log(Level.WARN) { "${adType.longName} show failed: ${error.message}" }
            events.track("show_failed", eventData(loaded) + ("error" to error.message))
            showListener?.onFailedToShow(error)
            release()
        }

        override fun onClicked() {
            missingCallbacks?.onEvent(MissingCloseDetector.Event.CLICK)
            events.track("clicked", eventData(loaded))
            showListener?.onClicked()
        }

        private fun trackImpression(info: AdapterImpressionInfo?) {
            // Every impression signal reaches the detector, including repeats that are not counted
            // again.
            missingCallbacks?.onEvent(MissingCloseDetector.Event.IMPRESSION)
            if (impressionTracked) return
            impressionTracked = true
            // A fresh id for each counted impression links the stats entry to the duration saved
            // at dismissal.
            val id = UUID.randomUUID().toString().also { impressionId = it }
            val data = ImpressionData.from(id, loaded.loadResult, placementId, adSpace, adType)
            // The network's reported eCPM wins over the instance's: info 2.5 beats instance 1.8.
            val ecpm = info?.ecpm ?: loaded.instance.ecpm
            events.track("impression", eventData(loaded) + ("ecpm" to ecpm))
            XMediatorComponents.trackImpressionStats(id, adType, placementId, ecpm.toFloat(), adSpace)
            // When ImpressionData.from gives null, neither ad revenue nor the app's onImpression
            // is reported, though the event and stats above still are.
            data?.let { MmpEventFilter.instance?.trackAdRevenue(it); showListener?.onImpression(it) }
        }
    }
}
