/*
 * Drives one fullscreen ad through load, show, dismiss and destroy, passing each public entry
 * point through a state machine so that an event which is not valid in the current state goes to a
 * rejection handler instead. load launches a coroutine on the dispatcher's own scope that runs the
 * load use case and routes the result to onLoaded, onNoFill, onLoadFailed or onRequestFailed,
 * which notify the app's LoadListener. show checks capping, then gives the loaded adapter a
 * ShowListenerAdapter and, for rewarded ads, a RewardCallback. Adapter callbacks return through
 * these inner classes into the ad session, the optional close-delay, impression-sync and
 * missing-close helpers, and the app's listeners. cleanup and releaseResources both cancel the
 * scope and detach listeners, but only cleanup destroys the loadable.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.AppOpenAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.successLogInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class FullscreenDispatcher(
    val adId: String,
    val waterfallId: String,
    val adType: AdType,
    val config: EventSyncDependency,
    val logger: AdTypeLogger,
    val adSessionFactory: AdLoaderFactory,
    val eventTracker: Notifier,
    val clock: ElapsedTimer,
    val loadUseCase: LoadAdUseCase,
    val errorFactory: ViewabilityConfigService,
    cappingRules: DefaultCappingAwareStrategyFactory,
    val loadableCleaner: AdapterLoadListener,
) {
    /**
     * Stored as the CappingAwareStrategyFactory interface; every capping decision in this class
     * goes through decide(adType, adSpace), and a non-empty blockedBy list means the ad is capped.
     */
    val cappingRules: CappingAwareStrategyFactory = cappingRules
    /**
     * Used only for the checkImpression warnings sent through XMediatorLogger, separate from the
     * injected AdTypeLogger.
     */
    val logTag: Category = Category("FULLSCREEN")
    /**
     * Four handlers are passed to the state rules: onLoadAlreadyUsed for a load that is refused,
     * then handlers that log and report AlreadyUsed, NotRequested and Loading show errors to the
     * app's ShowListener.
     */
    val stateMachine = FullscreenStateRules(
        ::onLoadAlreadyUsed,
        {
            val error = ShowError.AlreadyUsed
            logShowError(error, null)
            showListener?.onFailedToShow(error)
        },
        {
            // counters exists only after an accepted load, so a show attempted before any load is
            // reported but not counted.
            counters?.let { it.notLoadedShowCount++ }
            val error = ShowError.NotRequested
            logShowError(error, null)
            showListener?.onFailedToShow(error)
        },
        {
            counters?.let { it.notLoadedShowCount++ }
            val error = ShowError.Loading
            logShowError(error, null)
            showListener?.onFailedToShow(error)
        },
    )
    /**
     * Cancelled by both cleanup and releaseResources, so the load coroutine and the show job end
     * with the dispatcher, and any later launch on this scope does not run its body.
     */
    val scope: CoroutineScope = CoroutineScope(config.mainContext.value + F5.q.h())

    /**
     * Replaced on each accepted load, handed to the ad session in onLoaded, and updated by canShow
     * and the not-loaded show handlers.
     */
    var counters: SessionTimer? = null

    /**
     * The listeners are read when each event fires, so a listener set after load still gets later
     * callbacks; the one exception is the copy handed to an AppOpenAd in onLoaded.
     */
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var rewardListener: Rewarded.Listener? = null
    var expirationListener: ExpirationListener? = null
    /**
     * Set on each accepted show and passed into the ImpressionData built for that show.
     */
    var adSpace: String? = null
    /**
     * Set only in onLoaded; stays null when the load ends in no fill or an error.
     */
    var ad: AdHolder? = null
    /**
     * Created in onLoaded, so it is null before a fill and every use goes through a null-safe
     * call.
     */
    var adSession: EventUploader? = null

    /**
     * These three helpers are created only when their XMediatorToggles flags are on during a show;
     * otherwise they stay null and every use is skipped.
     */
    var closeDelayTimer: EventSync? = null
    var impressionSync: ImpressionEventSync? = null
    var tracker: MissingCloseDetector? = null
    var showJob: Job? = null

    /**
     * Records a Created viewer event as soon as the dispatcher exists, before any load.
     */
    init {
        logger.log(Level.INFO) { "${adType.longName} created for waterfall: $waterfallId" }
        eventTracker.saveEvent(
            eventTracker.viewerSessionId,
            null,
            ViewerEvent.Type.Created,
            eventTracker.payloadFactory.build()
        )
    }

    // Runs the block only when the state machine accepts the event, moving it to the next state first.
    private inline fun runIfAllowed(event: FullscreenEvent, block: () -> Unit) {
        // With allowAll set, every event runs its block and the state is never changed.
        val machine = stateMachine.machine
        if (machine.allowAll) {
            block()
            return
        }
        // next returns null when the event is not valid from the current state. The state is
        // replaced before block runs, so calls made from inside the block already see the new
        // state.
        val next = machine.state.next(event)
        if (next != null) {
            machine.state = next
            block()
            return
        }
        FullscreenStateMachine.rejectTransition(machine, machine.state, event)
    }

    /**
     * Uses the per-instance viewability configuration when the request result names a mediation
     * instance, and falls back to the placement's default configuration otherwise.
     */
    fun durationOf(rk: AdRequestResult): ViewabilityConfiguration {
        val instance = rk.instance()
        if (instance != null) {
            return errorFactory.configFor(
                rk.placementKey,
                getMediationKey(instance),
                instance.format(),
                getNetworkName(instance)
            )
        }
        return errorFactory.defaultConfigFor(rk.placementKey)
    }

    fun viewErrorThresholdFor(rk: AdRequestResult): Long {
        val configuration = durationOf(rk)
        logger.log(Level.DEBUG) { "$adType #viewErrorThreshold from init ${configuration.viewErrorThreshold}" }
        return configuration.viewErrorThreshold
    }

    /**
     * The log line always runs, but the timer reset, the Loading event, the new counters and the
     * fetch happen only when the Load transition is accepted.
     */
    fun load(isolatedProperties: CustomProperties) {
        logger.log(Level.INFO) { "Called ${adType.longName}#load()" }

        runIfAllowed(FullscreenEvent.Load) {
            // onLoaded later reads clock.elapsed() into session.loadTime, so this start time is
            // what load time is measured from.
            clock.startTime = clock.timeSource.now()
            eventTracker.saveEvent(
                eventTracker.viewerSessionId,
                null,
                ViewerEvent.Type.Loading,
                eventTracker.payloadFactory.build()
            )
            counters = SessionTimer()
            // fetchAd runs asynchronously on scope, so load returns before any result reaches the
            // listeners.
            scope.launch {
                fetchAd(isolatedProperties)
            }
        }
    }

    fun show(activity: Activity, adSpace: String?) {
        val level = Level.INFO
        logger.log(level) { "Called ${adType.longName}#show() with adSpace: $adSpace" }
        // Capping is checked before the state machine, so a capped show fails with
        // ShowError.Capped without taking the Show transition.
        if (checkSpaceCap(adSpace)) return
        runIfAllowed(FullscreenEvent.Show) {
            this.adSpace = adSpace
            adSession?.onShow(adSpace)

            // A new close-delay timer is created for each show; ShowListenerAdapter.onDismissed
            // hands the dismissal to it instead of handling it at once.
            if (XMediatorToggles.closeDelay) {
                closeDelayTimer = EventSync(adType, config)
            }

            val ad = this.ad
            // A loaded ad whose adapter reports that it is not ready is handled like a missing ad
            // and ends in onShowNoLongerAvailable.
            val readyAd = if (ad != null && isReady(ad)) ad else null
            if (readyAd != null) {
                val loadable = readyAd.currentLoadable()

                // Both detectors need the activity, so they are started here, before the adapter
                // is asked to show.
                if (XMediatorToggles.isFullscreenEventDetector) {
                    startVisibilityTracking(activity, readyAd)
                }
                if (XMediatorToggles.fullscreenCreativeDetector) {
                    CreativeDetector.Factory.create(readyAd, config, activity.application)?.start()
                }

                logger.log(level) { "show " + successLogInfo(readyAd.result()) }
                if (XMediatorToggles.isFullscreenImpressionEventSync) {
                    impressionSync = ImpressionEventSync(
                        adType,
                        config,
                        readyAd.result().networkDescription()
                    )
                }
                showLoadable(loadable, readyAd, activity, adSpace)
                return
            }
            // This runs inside the Show block, so the FailedToShow event is checked against the
            // state that Show has already moved to.
            onShowNoLongerAvailable()
        }
    }

    /**
     * Returns false when ad is null, when it has no loadable, or when the loadable is not
     * Showable; otherwise it returns the adapter's own answer.
     */
    fun isReady(ad: AdHolder?): Boolean {
        val showable = ad?.loadable() as? Showable
        if (showable != null) {
            val ready = showable.isReady()
            logger.log(Level.DEBUG) { "isReady = $ready" }
            return ready
        }
        logger.log(Level.DEBUG) { "isReady false for loadable null" }
        return false
    }

    fun destroy() {
        logger.log(Level.INFO) { "Called ${adType.longName}#destroy()" }
        runIfAllowed(FullscreenEvent.Destroy) {
            // If the ad never loaded, the destroy notification is sent with a null result.
            eventTracker.notifyDestroyed(ad?.result())
            adSession?.let { it.lifetimeTimer.stop() }
            cleanup()
        }
    }

    /**
     * Uses the same RequestFailed transition as onRequestFailed and sends the app a null load
     * result.
     */
    fun onLoadFailed(loadError: LoadError) {
        logger.log(Level.INFO) { "${adType.longName} Load Failed - Error: ${loadError.message}" }

        runIfAllowed(FullscreenEvent.RequestFailed) {
            loadListener?.onFailedToLoad(loadError, null)
        }
    }

    fun onRequestFailed(httpError: HttpError) {
        logger.log(Level.INFO) { "${adType.longName} Request Failed - Http error: ${httpError.message}" }

        runIfAllowed(FullscreenEvent.RequestFailed) {
            loadListener?.onFailedToLoad(LoadError.RequestFailed(httpError), null)
        }
    }

    fun onLoaded(ad: AdHolder) {
        logger.log(Level.INFO) {
            "${adType.longName} (lid:${ad.result().lineItem.id}) Loaded - ${ad.result().networkDescription()}"
        }

        runIfAllowed(FullscreenEvent.Fill) {
            this.ad = ad
            eventTracker.notifyLoaded(adId, ad.result())

            // The session gets the counters from the current load; loadTime is the time elapsed
            // since clock.startTime was set in load.
            val session = adSessionFactory.create(ad, counters)
            adSession = session
            session.loadTime = clock.elapsed()
            session.loadedAt = session.timeSource.now()
            session.lifetimeTimer.start()

            loadListener?.onLoaded(ad.result().toLoadResult())
            // Registers the app's expiration callback for this loadable; cleanup and
            // releaseResources unregister it.
            loadableCleaner.register(ad.loadable(), ad.result()) { _: AdapterExpirationInfo ->
                logger.log(Level.INFO) { "Received expirationListener#onExpired" }
                expirationListener?.onExpired()
            }
            // An app-open ad gets the showListener set at this moment, so assigning showListener
            // later does not reach it.
            if (ad is AppOpenAd) {
                ad.showListener = showListener
            }
        }
    }

    fun onNoFill(rk: AdRequestResult) {
        logger.log(Level.INFO) { "${adType.longName} (lid:${rk.lineItem.id}) No Fill" }

        runIfAllowed(FullscreenEvent.NoFill) {
            // Passing the no-fill line item lets the listener see which result failed, unlike the
            // other load failures, which pass null.
            loadListener?.onFailedToLoad(LoadError.NoFill, rk.toLoadResult())
        }
    }

    fun onShowNoLongerAvailable() {
        runIfAllowed(FullscreenEvent.FailedToShow) {
            adSession?.onShowFailed(ShowError.NoLongerAvailable)
            showListener?.onFailedToShow(ShowError.NoLongerAvailable)
            cleanup()
        }
    }

    /**
     * isForced is null for a dismiss reported by the adapter and true when the missing-close
     * detector forces one.
     */
    fun dismissed(ad: AdHolder, isForced: Boolean?) {
        logger.log(Level.INFO) {
            "(lid:${ad.result().lineItem.id}) Received showListener#onDismissed " +
                (if (isForced != null) "closeForced: $isForced" else "")
        }

        runIfAllowed(FullscreenEvent.Dismissed) {
            adSession?.onDismissed(isForced)
            showListener?.onDismissed()
            loadUseCase.release(ad.result().placementId)
            // Interstitials are fully torn down on dismiss. Other ad types only detach their load
            // and show listeners, so the loadable stays alive and a rewarded ad keeps its reward
            // listener.
            if (adType == AdType.INTERSTITIAL) {
                cleanup()
            } else {
                ad.loadable()?.setLoadListener(null)
                val loadable = ad.loadable()
                if (loadable is Showable) {
                    loadable.setShowListener(null)
                }
            }
        }
    }

    fun onShowFailed(ad: AdHolder, showError: ShowError, shouldDestroy: Boolean) {
        runIfAllowed(FullscreenEvent.FailedToShow) {
            adSession?.onShowFailed(showError)
            logShowError(showError, ad.result())
            showListener?.onFailedToShow(showError)
            loadUseCase.release(ad.result().placementId)
            // The only difference between the two paths is that cleanup also destroys the
            // loadable.
            if (shouldDestroy) {
                cleanup()
            } else {
                releaseResources()
            }
        }
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        val isCapped = cappingRules.decide(adType, adSpace).blockedBy.isNotEmpty()
        logger.log(Level.INFO) {
            "isAdSpaceCapped($adSpace) = $isCapped"
        }
        return isCapped
    }

    /**
     * Returns true when the show must stop because of capping. With the toggle on, capping is
     * checked in the Idle, Loading and Loaded states; with it off, only in Loaded or when allowAll
     * is set. In every other state it returns false and leaves the rejection to the state machine.
     */
    fun checkSpaceCap(adSpace: String?): Boolean {
        val isIdle = if (XMediatorToggles.isCappingCheckIdleToLoaded) {
            stateMachine.isInAnyState(IdleState, LoadingState, LoadedState)
        } else {
            val machine = stateMachine.machine
            machine.allowAll || machine.state == LoadedState
        }

        if (!isIdle) return false

        val decision = cappingRules.decide(adType, adSpace)

        if (decision.blockedBy.isEmpty()) return false

        logger.log(Level.INFO) {
            "Ad capped by rules: ${decision.blockedBy}"
        }
        val showError = ShowError.Capped(decision.blockedBy.firstOrNull() ?: "unknown")
        // The failure goes to the analytics notifier only when a session exists and loadedAt is
        // set; a capped show while still loading reaches only the app's showListener.
        val session = adSession
        if (session != null) {
            val loadedAt = session.loadedAt
            if (loadedAt != null) {
                // timeSinceLoaded is stored on the session before the notification, which then
                // reads it back.
                session.timeSinceLoaded = session.timeSource.now() - loadedAt
                val sessionCounters = session.counters
                session.notifier.notifyShowFailed(
                    session.ad.result().withImpressionInfo(session.impressionInfo),
                    session.timeSinceLoaded,
                    showError,
                    if (sessionCounters != null) {
                        SessionTimerSnapshot(
                            sessionCounters.secondCount,
                            sessionCounters.firstCount,
                            sessionCounters.notLoadedShowCount,
                            sessionCounters.firstEcpm,
                            sessionCounters.secondEcpm
                        )
                    } else {
                        null
                    },
                    adSpace,
                    session.loadTime,
                    session.timeToShowed
                )
            }
        }
        showListener?.onFailedToShow(showError)
        return true
    }

    /**
     * Counts as loaded only in LoadedState or with allowAll set, optionally also requires the
     * adapter to be ready, and then checks capping with a null ad space.
     */
    fun canShow(): Boolean {
        val machine = stateMachine.machine
        var isLoaded = machine.allowAll || machine.state == LoadedState
        if (XMediatorToggles.fullscreenCheckAdapterIsReady) {
            val adapterReady = isReady(ad)
            isLoaded = isLoaded && adapterReady
        }
        val canShow = isLoaded && cappingRules.decide(adType, null).blockedBy.isEmpty()

        val counters = counters
        if (counters != null) {
            // secondCount counts true answers and firstCount false ones. Example: startTime 1000
            // ms, first call at 1500 ms gives firstEcpm 500 ms; a later call at 2300 ms sets
            // secondEcpm to 1300 ms while firstEcpm stays 500 ms.
            if (canShow) {
                counters.secondCount++
            } else {
                counters.firstCount++
            }
            if (counters.firstEcpm == null) {
                counters.firstEcpm =
                    counters.timeSource.now().toDuration(DurationUnit.MILLISECONDS) - counters.startTime
            }
            counters.secondEcpm =
                counters.timeSource.now().toDuration(DurationUnit.MILLISECONDS) - counters.startTime
        }
        return canShow
    }

    fun cleanup() {
        // The scope is cancelled first so that pending load or show coroutines stop before the
        // listeners are cleared.
        scope.cancel(null)
        // Clearing the pending dismiss and the received events stops a delayed dismissed() call
        // from firing after teardown.
        closeDelayTimer?.let { timer ->
            timer.delayJob?.cancel(null)
            timer.delayJob = null
            timer.pendingDismiss = null
            timer.receivedEvents.clear()
            timer.scope.cancel(null)
        }
        impressionSync?.release()
        tracker?.stop()

        logger.log(Level.INFO) { "destroy " + ad?.result()?.let { successLogInfo(it) } }
        // Listeners are detached and the expiry registration is removed before destroy, so the
        // adapter cannot call back into this dispatcher afterwards.
        ad?.loadable()?.let { loadable ->
            if (adType == AdType.REWARDED && loadable is Rewardable) {
                loadable.setRewardListener(null)
            }
            if (loadable is Showable) {
                loadable.setShowListener(null)
            }
            loadable.setLoadListener(null)
            loadableCleaner.unregister(loadable)
        }
        // The loadable is destroyed, but the ad reference itself is kept.
        ad?.loadable()?.destroy()
        showJob?.cancel(null)
    }

    /**
     * Same teardown as cleanup but without the log line and without destroying the loadable, so
     * the adapter object stays alive after its listeners are removed.
     */
    fun releaseResources() {
        scope.cancel(null)
        closeDelayTimer?.let { timer ->
            timer.delayJob?.cancel(null)
            timer.delayJob = null
            timer.pendingDismiss = null
            timer.receivedEvents.clear()
            timer.scope.cancel(null)
        }
        impressionSync?.release()
        tracker?.stop()

        ad?.loadable()?.let { loadable ->
            if (adType == AdType.REWARDED && loadable is Rewardable) {
                loadable.setRewardListener(null)
            }
            if (loadable is Showable) {
                loadable.setShowListener(null)
            }
            loadable.setLoadListener(null)
            loadableCleaner.unregister(loadable)
        }
        showJob?.cancel(null)
    }

    fun showLoadable(
        loadable: Loadable,
        ad: AdHolder,
        activity: Activity,
        adSpace: String?
    ) {
        // The reward and show listeners are set before the show coroutine is launched, so
        // callbacks fired as soon as show starts still have a receiver.
        if (adType == AdType.REWARDED && loadable is Rewardable) {
            loadable.setRewardListener(RewardCallback())
        }

        // If the loadable is not Showable, nothing is shown and no callback is sent.
        if (loadable is Showable) {
            loadable.setShowListener(ShowListenerAdapter(ad))
            showJob = scope.launch {
                // The ad space is passed only to adapters that accept one, and only when it is not
                // null.
                if (loadable is ShowableFromAdSpace && adSpace != null) {
                    loadable.show(activity, adSpace)
                } else {
                    loadable.show(activity)
                }
            }
        }
    }

    fun startVisibilityTracking(activity: Activity, ad: AdHolder) {
        val logTag = "(" + adType.value + " - " + successLogInfo(ad.result()) + ")"
        // The detector's thresholds come from the viewability configuration; its two callbacks
        // route to handleMissingClose and onShowTimeout.
        val detector = MissingCloseDetector(
            logTag,
            viewErrorThresholdFor(ad.result()),
            durationOf(ad.result()).actualTimeAtScreen,
            config,
        )
        tracker = detector
        detector.start(
            activity,
            { handleMissingClose(ad) },
            { onShowTimeout(ad) },
        )
    }

    private suspend fun fetchAd(isolatedProperties: CustomProperties) {
        // Each error kind maps to its own callback: disabled placement or app goes to
        // onLoadFailed, no fill to onNoFill, and request errors to onRequestFailed.
        when (val result = loadUseCase.execute(AdLoadData(waterfallId, isolatedProperties))) {
            is Either.Success -> onLoaded(result.value)
            is Either.Error -> {
                when (val error = result.error) {
                    is ResolutionError.PlacementDisabled -> {
                        onLoadFailed(LoadError.PlacementDisabled)
                    }
                    is ResolutionError.AppDisabled -> {
                        onLoadFailed(LoadError.AppDisabled)
                    }
                    is ResolutionError.NoFill -> {
                        onNoFill(error.reason)
                    }
                    is ResolutionError.RequestError -> {
                        onRequestFailed(error.error)
                    }
                }
            }
        }
    }

    fun handleMissingClose(ad: AdHolder) {
        logger.log(Level.WARN) { "${adType.longName} (lid:${ad.result().lineItem.id}) Detected missing close" }
        // In track-only mode the forced dismiss is recorded on the session, but the app is not
        // notified and nothing is torn down.
        if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
            adSession?.onDismissed(true)
            return
        }
        dismissed(ad, true)
    }

    fun onShowTimeout(ad: AdHolder) {
        logger.log(Level.WARN) { "${adType.longName} (lid:${ad.result().lineItem.id}) Detected missing show" }
        // In track-only mode the timeout is recorded on the session only; otherwise the toggle
        // decides whether the failure destroys the loadable or only releases it.
        if (XMediatorToggles.isFullscreenEventDetectorOnlyTrack) {
            adSession?.onShowFailed(FullscreenShowErrors.showTimeout)
            return
        }
        onShowFailed(
            ad,
            FullscreenShowErrors.showTimeout,
            XMediatorToggles.isFullscreenShowTimeoutDestroyEnabled,
        )
    }

    fun onLoadAlreadyUsed() {
        logger.log(Level.ERROR) { "Cannot perform load. ${adType.longName} already used." }
        loadListener?.onFailedToLoad(LoadError.AlreadyUsed, null)
    }

    fun logShowError(showError: ShowError, ad: AdRequestResult?) {
        val instance = ad?.instance()
        // The network prefix is built only when both the result and its instance are present;
        // otherwise the message has no prefix.
        val networkTag = if (ad != null && instance != null) {
            "(lid:${ad.lineItem.id}) Network: ${instance.network.displayName} - SubNetwork: ${instance.subNetwork ?: "-"} "
        } else {
            ""
        }

        logger.log(Level.WARN) { showErrorMessage(showError, this, networkTag) }
    }

    /**
     * Bound to one AdHolder. Each callback first reports to the missing-close tracker when one
     * exists, then updates the session and the app's listener.
     */
    inner class ShowListenerAdapter(val ad: AdHolder) : AdapterShowListener {

        override fun onClicked() {
            logger.log(Level.INFO) { "(lid:${ad.result().lineItem.id}) Received showListener#onClicked" }
            tracker?.onEvent(MissingCloseDetector.Event.CLICK)
            adSession?.trackClick()
            showListener?.onClicked()
        }

        override fun onDismissed() {
            tracker?.onEvent(MissingCloseDetector.Event.DISMISS)

            // When a close-delay timer exists, dismissed is deferred until the timer runs the
            // callback instead of being called now.
            val closeDelayTimer = closeDelayTimer
            if (closeDelayTimer != null) {
                closeDelayTimer.delayDismiss(ad.result().loadedInstance) {
                    dismissed(ad, null)
                }
                return
            }
            dismissed(ad, null)
        }

        override fun onFailedToShow(error: AdapterShowError) {
            logger.log(Level.INFO) { "(lid:${ad.result().lineItem.id}) Received showListener#onFailedToShow" }
            tracker?.onEvent(MissingCloseDetector.Event.FAIL_SHOW)
            // Blocked adapter errors are reported as NoLongerAvailable. Every adapter show failure
            // passes true, so it ends in cleanup.
            onShowFailed(
                ad,
                when (error) {
                    is AdapterShowError.ShowFailed -> {
                        ShowError.ShowFailed(error.adapterCode, error.errorName)
                    }

                    is AdapterShowError.Blocked -> {
                        ShowError.NoLongerAvailable
                    }
                },
                true,
            )
        }

        override fun onNetworkImpression() {
            tracker?.onEvent(MissingCloseDetector.Event.IMPRESSION)
            handleNetworkImpression(null)
        }

        override fun onNetworkImpression(info: AdapterImpressionInfo) {
            tracker?.onEvent(MissingCloseDetector.Event.IMPRESSION)
            handleNetworkImpression(info)
        }

        override fun onShowed() {
            logger.log(Level.INFO) { "(lid:${ad.result().lineItem.id}) Received showListener#onShowed" }
            tracker?.onEvent(MissingCloseDetector.Event.SHOW)

            adSession?.apply {
                // timeToShowed is set only on the first onShowed, so a repeated callback does not
                // overwrite it.
                if (timeToShowed == null) {
                    timeToShowed = timeSource.now() - showRequestedAt
                }
                lifetimeTimer.stop()
            }
            showListener?.onShowed()
            impressionSync?.onShowed()

            // For each show, only one path tracks the impression: here when the configuration does
            // not use network impressions, or handleNetworkImpression when it does.
            if (!durationOf(ad.result()).useNetworkImpression) {
                trackImpression(ad.result(), null)
            }
        }

        fun handleNetworkImpression(info: AdapterImpressionInfo?) {
            logger.log(Level.INFO) {
                "(lid:${ad.result().lineItem.id}) Received showListener#onNetworkImpression - ${ad.result().networkDescription()}"
            }

            if (durationOf(ad.result()).useNetworkImpression) {
                trackImpression(ad.result(), info)
            }
        }

        /**
         * Adds Impression to the close-delay timer's events. The timer completes only when the
         * event is new, a dismiss is pending, and every required event has arrived (or none is
         * required). Example: required {Impression, EarnedReward}, reward already received and
         * dismiss pending, so this impression completes it; a second impression returns false from
         * add and does nothing.
         */
        fun trackImpression(ad: AdRequestResult, info: AdapterImpressionInfo?) {
            closeDelayTimer?.let { timer ->
                val event = TrackedEvent.Impression
                if (timer.receivedEvents.add(event) && timer.pendingDismiss != null &&
                    (timer.requiredEvents.isEmpty() || timer.receivedEvents.containsAll(timer.requiredEvents))
                ) {
                    timer.complete()
                }
            }

            val session = adSession
            // The session supplies the id when it exists; otherwise a random UUID is used and a
            // warning is logged.
            val adSessionId = if (session != null) session.onImpression(info) else generateSessionId(ad)
            val impressionData = ImpressionData.from(
                adSessionId,
                ad.withImpressionInfo(info).toLoadResult(),
                ad.placementId,
                adSpace,
                ad.placementKey
            )
            // Only logs warnings about missing parts; it never stops the impression from being
            // tracked.
            checkImpression(impressionData, ad)

            if (impressionData != null) {
                MmpEventFilter.instance?.trackAdRevenue(impressionData)
                dispatchImpression(impressionData)
            }
        }

        fun dispatchImpression(data: ImpressionData) {
            val sync = impressionSync
            if (sync != null) {
                // With impression sync on, delivery to the app is handed to runAfterShow instead
                // of happening at once.
                sync.runAfterShow {
                    showListener?.onImpression(data)
                }
                return
            }
            showListener?.onImpression(data)
        }

        fun checkImpression(data: ImpressionData?, rk: AdRequestResult) {
            if (adSession == null) {
                XMediatorLogger.warning(logTag) {
                    "($adId) placementId: ${rk.placementId} adSpace: $adSpace -- AdNotifier is null"
                }
            }
            if (data == null) {
                XMediatorLogger.warning(logTag) {
                    "($adId) placementId: ${rk.placementId} adSpace: $adSpace -- impressionData is null"
                }
            }
            if (showListener == null) {
                XMediatorLogger.warning(logTag) {
                    "($adId) placementId: ${rk.placementId} adSpace: $adSpace -- showListener is null"
                }
            }
        }

        fun generateSessionId(ad: AdRequestResult): String {
            val sessionId = UUID.randomUUID().toString()
            logger.log(Level.WARN) {
                "${ad.networkDescription()} tracked its impression $sessionId without an adNotifier"
            }
            return sessionId
        }
    }

    inner class RewardCallback : RewardListener {

        /**
         * Uses the same close-delay completion rule as trackImpression, with EarnedReward as the
         * event, then reports to the tracker, the session and the app's reward listener.
         */
        override fun onEarnReward() {
            logger.log(Level.INFO) { "Received rewardListener#onEarnReward" }
            closeDelayTimer?.let { timer ->
                val event = TrackedEvent.EarnedReward
                if (timer.receivedEvents.add(event) && timer.pendingDismiss != null &&
                    (timer.requiredEvents.isEmpty() || timer.receivedEvents.containsAll(timer.requiredEvents))
                ) {
                    timer.complete()
                }
            }
            tracker?.onEvent(MissingCloseDetector.Event.EARN_REWARD)
            adSession?.trackEarnedReward()
            rewardListener?.onEarnedReward()
        }
    }

    companion object {

        /**
         * Builds the warning text for each ShowError kind; adPrefix is the network tag from
         * logShowError and is used only by the ShowFailed, AlreadyUsed and NoLongerAvailable
         * messages.
         */
        private fun showErrorMessage(showError: ShowError, dispatcher: FullscreenDispatcher, adPrefix: String): String =
            when (showError) {
                is ShowError.ShowFailed -> buildString {
                    if (adPrefix.isNotBlank()) append(adPrefix)
                    append("${dispatcher.adType.longName} show failed.")
                    // The adapter code and the error name are each added only when present.
                    showError.adapterCode?.let { code ->
                        append(" Adapter code ${code.toInt()}.")
                    }
                    showError.errorName?.let { errorName ->
                        append(" Adapter error name $errorName.")
                    }
                }
                is ShowError.NotRequested -> "Cannot perform show. ${dispatcher.adType.longName} not requested."
                is ShowError.Loading -> "Cannot perform show. ${dispatcher.adType.longName} is loading."
                ShowError.AlreadyUsed -> "Cannot perform show. $adPrefix ${dispatcher.adType.longName} already used."
                ShowError.NoLongerAvailable -> "Cannot perform show. $adPrefix ${dispatcher.adType.longName} no longer available."
                is ShowError.Capped -> "Cannot perform show. Capped by rule: ${showError.ruleId}"
            }
    }
}
