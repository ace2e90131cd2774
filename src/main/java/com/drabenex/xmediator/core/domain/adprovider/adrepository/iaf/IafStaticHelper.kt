/*
 * Plays a chain of fullscreen ads as one showable unit. The caller's show starts the first ad.
 * Each time a sub-ad is dismissed, the next one is fetched from the factory and shown, until an ad
 * marked Last closes or a step fails. Every sub-ad gets a listener adapter that routes its
 * callbacks into private handlers here, and each handler decides whether to pass the event to this
 * object's own listeners or to a per-ad session notifier. The first ad reports through
 * showListener, while each later ad gets a fresh FullscreenAdNotifier that is told about its show,
 * impression, click and close. When the toggle is on and the factory holds more than one ad, a
 * background activity is started and awaited before the first ad, and the same ready signal is
 * used again before the final dismiss is reported.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.app.Activity
import android.content.Intent

import com.bumptech.glide.d_2
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IafAdapterFactory.IafAdapterHelper
import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getAdNetwork
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.weldedor.android.xmediator.core.internal.AdTypeMapper
import com.weldedor.android.xmediator.core.internal.FullscreenAdNotifier
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.MmpEventFilter
import com.weldedor.android.xmediator.core.internal.UptimeClock
import com.weldedor.android.xmediator.core.internal.ViewabilityConfigService
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.internal.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.toLoadResult

import nc.CoroutineScope
import nc.launch
import nc.withContext

/**
 * firstAd is shown first and is the starting currentAd. adSequence supplies every later ad through
 * nextAd(), and its all list decides whether the background activity is used. scope runs the
 * background-activity wait, the delay between ads and the filler notifications. delayProvider and
 * adRequestInfo feed the delay lookup and the ad type of each later session.
 */
class IafStaticHelper(
    private val firstAd: IafAdapterHelper,
    private val adSequence: IafAdapterFactory,
    private val scope: CoroutineScope,
    private val adProperties: LinkedHashMap<String, Any?>,
    private val earnRewardOnShow: Boolean,
    private val delayProvider: ViewabilityConfigService,
    private val adRequestInfo: IafConfigHolder,
    private val dispatchers: LazyDependencies
) : Loadable,
    Showable,
    ShowableFromAdSpace,
    Rewardable {

    /**
     * Builders for the log text of each step, kept in one place; each is called from inside the
     * lambda given to XMediatorLogger.
     */
    companion object {
        private const val LOG_TAG = "IAFFullscreenLoadable"

        private fun logLoadMessage() = "load() called - ads will be loaded dynamically"

        private fun logDestroyMessage() = "destroy() called"

        private fun logShowCalledMessage() = "show() called"

        private fun logShowWithAdSpace(adSpace: String) = "show() called with adSpace: $adSpace"

        private fun logBackgroundSequenceMessage() = "Starting IAF sequence with background activity"

        private fun logForegroundSequenceMessage() = "Starting IAF sequence without background activity"

        private fun logFirstAdMessage() = "Will show first ad"

        private fun logSubAdShowedMessage() = "onSubAdShowed"

        private fun logSubAdNetworkImpressionMessage(impressionInfo: AdapterImpressionInfo?) =
            "onSubAdNetworkImpression: ecpm=${impressionInfo?.ecpm}, extras=${impressionInfo?.extras}"

        private fun logImpressionFailedMessage() = "Could not create impression data"

        private fun logSubAdClickedMessage() = "onSubAdClicked"

        private fun logSubAdDismissedMessage() = "onSubAdDismissed"

        private fun logSubAdEarnRewardMessage() = "onSubAdEarnReward"

        private fun logSimulatedRewardMessage() = "Notifying simulated earn reward"

        private fun logRealRewardMessage() = "Notifying real earn reward"

        private fun logSubAdFailedToShowMessage(error: AdapterShowError) = "onSubAdFailedToShow: ${error.message}"

        private fun logNextAdMessage() = "Will show next ad"

        /**
         * Reads adType, mediation key and network from the next ad's request result, and adSpace
         * from the given helper, which is null after a plain show(activity).
         */
        private fun logNextAdDetails(next: IafAdapterHelper, loadable: IafStaticHelper) =
            "Next ad is: adType=${next.adRequestResult.adType}, mediation=${next.adRequestResult.getMediationKey()}, adNetwork=" +
                "${next.adRequestResult.getAdNetwork()}, adSpace=${loadable.adSpace}"

        private fun logDelayMessage(delay: Long) = "Waiting ${delay}ms before showing next ad"

        private fun logSequenceErrorMessage(earnReward: Boolean) = "onSequenceError earnReward=$earnReward"

        private fun logSequenceSuccessMessage() = "onSequenceSuccess"
    }

    /**
     * Gets the real sub-ad reward only when earnRewardOnShow is false; otherwise it gets a
     * simulated reward from grantRewardIfNeeded when the sequence ends.
     */
    override var rewardListener: RewardListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Receives onShowed and onFailedToShow only for an ad carrying the First position. Network
     * impressions and clicks reach it only while no session exists. It gets onDismissed when the
     * sequence ends in success or error.
     */
    override var showListener: AdapterShowListener? = null

    private var externalShowListener: ShowListener? = null
    private var activity: Activity? = null
    private var adSpace: String? = null
    /**
     * Set once the background path is chosen; onSequenceError and onSequenceSuccess then pass the
     * final dismiss through the ready signal instead of reporting it directly.
     */
    private var usesBackgroundActivity = false

    /**
     * Each ad handed to a sub-ad's show call is added after that call returns, so destroy can
     * detach and destroy every one of them.
     */
    private val shownAds = mutableListOf<IafAdapterHelper>()
    /**
     * Null while the first ad plays and replaced by a new notifier for each later ad in
     * proceedToNextAd; whether it is set decides where impressions and clicks are routed.
     */
    private var iafSession: FullscreenAdNotifier? = null
    /**
     * The ad whose positions the callbacks check. It is updated right before each later ad is
     * shown, so callbacks from that ad test its own positions.
     */
    private var currentAd: IafAdapterHelper = firstAd

    /**
     * Always true, because later ads are obtained from adSequence while showing rather than in
     * load.
     */
    override val isReady: Boolean = true

    /**
     * Only logs; nothing is fetched up front.
     */
    override fun load() {
        XMediatorLogger.logDebug(
            LOG_TAG
        ) { logLoadMessage() }
    }

    /**
     * Clears the activity first, so a delayed next-ad step still pending in scope finds no
     * activity in showAd and ends the sequence through onSequenceError. Listeners are detached
     * from each shown sub-ad before its loadable is destroyed, so the helper's adapters are no
     * longer attached to it.
     */
    override fun destroy() {
        XMediatorLogger.logDebug(LOG_TAG) { logDestroyMessage() }
        activity = null
        shownAds.forEach { ad ->
            ad.showable.showListener = null
            (ad.showable as? Rewardable)?.rewardListener = null
            ad.loadable.destroy()
        }
        shownAds.clear()
    }

    override fun show(activity: Activity) {
        XMediatorLogger.logInfo(LOG_TAG) { logShowCalledMessage() }
        this.activity = activity
        // Clears any adSpace kept from an earlier show(activity, adSpace) call.
        this.adSpace = null
        startSequence(activity)
    }

    override fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.logDebug(LOG_TAG) { logShowWithAdSpace(adSpace) }
        this.activity = activity
        this.adSpace = adSpace
        startSequence(activity)
    }

    /**
     * The background path needs both the toggle and at least two ads; otherwise the first ad is
     * shown straight away on the calling thread. In the background path, the signal is reset
     * before the activity is started on the main dispatcher, and the first ad is shown on main
     * only after awaitReady returns.
     */
    private fun startSequence(activity: Activity) {
        if (XMediatorToggles.isIafV2BackgroundEnabled &&
            adSequence.all.size > 1
        ) {
            XMediatorLogger.logInfo(LOG_TAG) { logBackgroundSequenceMessage() }
            usesBackgroundActivity = true

            scope.launch {
                IAFBackgroundActivity.readySignal.resetState()

                withContext(dispatchers.mainLazy.value) {
                    val intent = Intent(activity, IAFBackgroundActivity::class.java)
                    activity.startActivity(intent)
                }

                IAFBackgroundActivity.readySignal.awaitReady()

                withContext(dispatchers.mainLazy.value) {
                    showCurrentAd()
                }
            }
        } else {
            XMediatorLogger.logInfo(LOG_TAG) { logForegroundSequenceMessage() }
            showCurrentAd()
        }
    }

    /**
     * Always starts from firstAd with earnReward false, so a missing activity at this point ends
     * the sequence without a reward.
     */
    private fun showCurrentAd() {
        XMediatorLogger.logInfo(LOG_TAG) { logFirstAdMessage() }
        showAd(firstAd, earnReward = false)
    }

    /**
     * A null activity, for example after destroy, ends the sequence instead of showing. The
     * listeners are attached before show so that callbacks raised during the show call reach this
     * helper.
     */
    private fun showAd(adHelper: IafAdapterHelper, earnReward: Boolean) {
        val activity = activity
        if (activity == null) {
            onSequenceError(earnReward)
            return
        }

        adHelper.showable.showListener = ShowListenerAdapter(this)

        (adHelper.showable as? Rewardable)?.also { rewardable ->
            rewardable.rewardListener = RewardListenerAdapter(this)
        }

        val subAd = adHelper.showable
        val subAdSpace = adSpace
        // adSpace is non-null only when started through show(activity, adSpace), because show(activity) clears it.
        if (subAd is ShowableFromAdSpace && subAdSpace != null) {
            subAd.show(activity, subAdSpace)
        } else {
            subAd.show(activity)
        }
        shownAds.add(adHelper)
    }

    /**
     * The session is null for the first ad, so its show is reported only through showListener.
     * Later ads notify their session, and onShowed is passed on only if the ad also carries the
     * First position.
     */
    private fun onSubAdShowed() {
        XMediatorLogger.logDebug(LOG_TAG) { logSubAdShowedMessage() }

        iafSession?.notifyShowed()

        if (currentAd.positions.contains(IafAdapterFactory.Position.First)) {
            showListener?.onShowed()
        }
    }

    /**
     * With a session, the impression becomes ImpressionData built from the session event and the
     * ad's request result combined with the impression info; when that yields null, only a warning
     * is logged. Without a session, the impression goes to showListener and keeps the info when
     * the adapter supplied it.
     */
    private fun onSubAdNetworkImpression(impressionInfo: AdapterImpressionInfo?) {
        XMediatorLogger.logInfo(LOG_TAG) { logSubAdNetworkImpressionMessage(impressionInfo) }

        if (iafSession != null) {
            val event = requireNotNull(iafSession).notifyImpression(impressionInfo)

            val result = currentAd.adRequestResult.withImpressionInfo(impressionInfo)
            val impressionData = ImpressionData.from(
                event = event,
                adInfo = result.toLoadResult(),
                placementId = result.placementId,
                adSpace = adSpace,
                adType = result.adType
            )
            if (impressionData != null) {
                MmpEventFilter.instance?.trackAdRevenue(impressionData)
                externalShowListener?.onImpression(impressionData)
            } else {
                XMediatorLogger.logWarning(LOG_TAG) { logImpressionFailedMessage() }
            }
        } else if (impressionInfo != null) {
            showListener?.onNetworkImpression(impressionInfo)
        } else {
            showListener?.onNetworkImpression()
        }
    }

    /**
     * Same split as impressions: later ads report clicks to their session and the external
     * listener, and the first ad reports to showListener.
     */
    private fun onSubAdClicked() {
        XMediatorLogger.logDebug(LOG_TAG) { logSubAdClickedMessage() }
        if (iafSession != null) {
            requireNotNull(iafSession).notifyClick()
            externalShowListener?.onClicked()
        } else {
            showListener?.onClicked()
        }
    }

    /**
     * Launches the filler notification in scope without waiting for it, closes the current
     * session, then either finishes or advances. Example: with ads A (First), B and C (Last),
     * dismissing A or B calls proceedToNextAd and dismissing C calls onSequenceSuccess. A single
     * ad carrying both First and Last finishes on its first dismiss.
     */
    private fun onSubAdDismissed() {
        XMediatorLogger.logInfo(LOG_TAG) { logSubAdDismissedMessage() }

        scope.launch { ClosedToFillerNotifier(this@IafStaticHelper).notifyOnClosedToFiller() }

        iafSession?.notifyClose()

        if (currentAd.positions.contains(IafAdapterFactory.Position.Last)) {
            onSequenceSuccess()
        } else {
            proceedToNextAd()
        }
    }

    /**
     * With earnRewardOnShow true, sub-ad rewards are ignored here and grantRewardIfNeeded gives
     * the reward at the end, so only one of the two paths reports rewards.
     */
    private fun onSubAdEarnReward() {
        XMediatorLogger.logDebug(LOG_TAG) { logSubAdEarnRewardMessage() }

        if (!earnRewardOnShow) {
            XMediatorLogger.logInfo(LOG_TAG) { logRealRewardMessage() }
            rewardListener?.onEarnReward()
        }
    }

    /**
     * The adapter error is mapped for the session: ShowFailed keeps its code and name, and Blocked
     * becomes NoLongerAvailable. If the failing ad carries First, the failure goes to showListener
     * and no dismiss follows from here. For any other ad, the sequence ends as an error with
     * earnReward true, so a reward set to be granted on show is still given.
     */
    private fun onSubAdFailedToShow(error: AdapterShowError) {
        XMediatorLogger.logInfo(LOG_TAG) { logSubAdFailedToShowMessage(error) }

        scope.launch { ClosedToFillerNotifier(this@IafStaticHelper).notifyOnClosedToFiller() }

        iafSession?.notifyImpressionError(
            when (error) {
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(
                    errorCode = error.adapterCode,
                    errorMessage = error.errorName
                )
                is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
            }
        )

        if (currentAd.positions.contains(IafAdapterFactory.Position.First)) {
            showListener?.onFailedToShow(error)
        } else {
            onSequenceError(earnReward = true)
        }
    }

    /**
     * A failed result or a null ad ends the sequence with earnReward true.
     */
    private fun proceedToNextAd() {
        XMediatorLogger.logInfo(LOG_TAG) { logNextAdMessage() }
        val result = adSequence.nextAd()
        val next = result.getValue()
        if (!result.isSuccess || next == null) {
            onSequenceError(earnReward = true)
            return
        }

        XMediatorLogger.logInfo(LOG_TAG) { logNextAdDetails(next, this) }

        // The session is created and notifyShow is called before any delay, so the show event is
        // recorded when the ad is chosen, not when it appears.
        iafSession = FullscreenAdNotifier(
            adResult = next.adRequestResult,
            viewerEventInfo = XMediatorComponents.createAdViewerEvent(
                placementId = next.adRequestResult.placementId,
                adType = AdTypeMapper.toAdType(adRequestInfo.config),
                elapsedUnlockedTimeHolder = null
            ),
            uptimeClock = XMediatorComponents.networkClock.value as UptimeClock
        ).also { it.notifyShow(adSpace) }

        // The delay lookup runs only when its toggle is on: a found network instance gives a
        // per-network configuration, otherwise the ad type's default is used. A null configuration
        // or a delay of zero or less shows the ad at once. For example, delayMillis 1500 launches
        // a coroutine on the default dispatcher that logs, calls d_2.m with 1500, then switches to
        // main to set currentAd and show.
        val instance = next.adRequestResult.findNetworkInstance()
        val configuration = if (XMediatorToggles.isIafDelayBetweenAdsEnabled) {
            if (instance != null) {
                delayProvider.resolveConfiguration(
                    adType = next.adRequestResult.adType,
                    mediationKey = instance.getMediationKey(),
                    subNetwork = instance.resolveSubNetwork(),
                    adNetwork = instance.getNetworkName()
                )
            } else {
                delayProvider.getDefaultConfiguration(adType = next.adRequestResult.adType)
            }
        } else {
            null
        }

        val delay = configuration?.delayMillis
        if (delay != null && delay > 0) {
            scope.launch(dispatchers.defaultLazy.value) {
                XMediatorLogger.logInfo(LOG_TAG) { logDelayMessage(delay) }
                d_2.m(delay)
                withContext(dispatchers.mainLazy.value) {
                    currentAd = next
                    showAd(next, earnReward = true)
                }
            }
        } else {
            currentAd = next
            showAd(next, earnReward = true)
        }
    }

    /**
     * earnReward is false only when showCurrentAd finds no activity. With the background activity
     * in use, the ready signal is raised and then awaited in a coroutine, and the reward and
     * onDismissed are delivered on the main dispatcher after that. Otherwise they are delivered at
     * once on the current thread.
     */
    private fun onSequenceError(earnReward: Boolean) {
        XMediatorLogger.logInfo(LOG_TAG) {
            logSequenceErrorMessage(earnReward)
        }

        if (usesBackgroundActivity) {
            IAFBackgroundActivity.readySignal.signalReady()
            scope.launch {
                IAFBackgroundActivity.readySignal.awaitReady()
                withContext(dispatchers.mainLazy.value) {
                    if (earnReward) {
                        grantRewardIfNeeded()
                    }
                    showListener?.onDismissed()
                }
            }
        } else {
            if (earnReward) {
                grantRewardIfNeeded()
            }
            showListener?.onDismissed()
        }
    }

    /**
     * Same handoff as onSequenceError, but the reward check always runs because the Last ad closed
     * normally.
     */
    private fun onSequenceSuccess() {
        XMediatorLogger.logInfo(LOG_TAG) { logSequenceSuccessMessage() }

        if (usesBackgroundActivity) {
            IAFBackgroundActivity.readySignal.signalReady()
            scope.launch {
                IAFBackgroundActivity.readySignal.awaitReady()
                withContext(dispatchers.mainLazy.value) {
                    grantRewardIfNeeded()
                    showListener?.onDismissed()
                }
            }
        } else {
            grantRewardIfNeeded()
            showListener?.onDismissed()
        }
    }

    /**
     * Gives the simulated reward on each end of the sequence that asks for it, and only when
     * earnRewardOnShow is set.
     */
    private fun grantRewardIfNeeded() {
        if (earnRewardOnShow) {
            XMediatorLogger.logInfo(LOG_TAG) { logSimulatedRewardMessage() }

            rewardListener?.onEarnReward()
        }
    }

    /**
     * Forwards every sub-ad callback to the matching private handler. The no-argument impression
     * becomes null info, which the handler passes on as an impression without details.
     */
    class ShowListenerAdapter(
        private val iafFullscreen: IafStaticHelper
    ) : AdapterShowListener {

        override fun onShowed() {
            iafFullscreen.onSubAdShowed()
        }

        override fun onNetworkImpression(impressionInfo: AdapterImpressionInfo) {
            iafFullscreen.onSubAdNetworkImpression(impressionInfo)
        }

        override fun onNetworkImpression() {
            iafFullscreen.onSubAdNetworkImpression(null)
        }

        override fun onClicked() {
            iafFullscreen.onSubAdClicked()
        }

        override fun onDismissed() {
            iafFullscreen.onSubAdDismissed()
        }

        override fun onFailedToShow(error: AdapterShowError) {
            iafFullscreen.onSubAdFailedToShow(error)
        }
    }

    /**
     * Routes a sub-ad's reward to onSubAdEarnReward, where earnRewardOnShow decides whether it is
     * passed on.
     */
    class RewardListenerAdapter(
        private val iafFullscreen: IafStaticHelper
    ) : RewardListener {

        override fun onEarnReward() {
            iafFullscreen.onSubAdEarnReward()
        }
    }
}
