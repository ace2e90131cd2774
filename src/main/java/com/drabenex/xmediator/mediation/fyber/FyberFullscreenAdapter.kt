/*
 * Wraps one Inneractive ad spot as a fullscreen adapter that serves both interstitial and rewarded
 * placements. onLoad builds the spot and its fullscreen unit controller, attaches the reward and
 * request listeners, and requests an ad for the configured spot id. The request listener then
 * reports success or failure to loadListener. onShowed attaches the presentation listener just
 * before showing, so impression, click, error and dismiss events reach showListener, while rewards
 * reach rewardListener. onLoad must run before isReady or onShowed, because both read lateinit
 * fields that only onLoad assigns.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberFullscreenAdapter(
    private val fyberLoadParams: FyberLoadParams,
) : RewardedAdapter() {

    /**
     * Assigned on each onLoad; onDestroy checks isInitialized, so it can run even when no load
     * happened.
     */
    private lateinit var spot: InneractiveAdSpot
    private lateinit var controller: InneractiveFullscreenUnitController

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading ad with params $fyberLoadParams" }

        spot = InneractiveAdSpotManager.get().createSpot()
        controller = InneractiveFullscreenUnitController()
        // The reward listener is attached at load time, unlike the events listener, and is
        // detached again in onDestroy.
        controller.setRewardedListener(FyberRewardListener())
        spot.run {
            addUnitController(controller)
            setRequestListener(FyberLoadListener())
            requestAd(InneractiveAdRequest(fyberLoadParams.spotId).apply {
                // The mute flag is copied onto the request only when the configuration gave one;
                // null leaves the request's own setting untouched.
                fyberLoadParams.muteVideo?.run { muteVideo = this }
            })
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Showing ad" }
        // Set right before show so presentation callbacks go to this adapter's showListener; each
        // show call attaches a fresh listener instance.
        controller.setEventsListener(FyberPresentListener())
        controller.show(activity)
    }

    override val isReady: Boolean
        get() {
            XMediatorLogger.debug(Category.loggerCategory) { "Is the ad ready? " }
            // Readiness comes straight from the spot that the last onLoad created.
            return spot.isReady
        }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying ad" }
        if (::spot.isInitialized) {
            spot.destroy()
        }
        if (::controller.isInitialized) {
            // Clears the reward listener before destroying the controller, so no reward callback
            // reaches this adapter afterwards.
            controller.setRewardedListener(null)
            controller.destroy()
        }
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener{
        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad loaded: $adSpot" }
            // The spot's local unique id is passed along as the load info.
            loadListener?.onLoaded(AdapterLoadInfo(adSpot.localUniqueId))
        }

        override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, error: InneractiveErrorCode) {
            XMediatorLogger.info(Category.loggerCategory) { "Failed to load ad: $adSpot. Error code: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, error.name))
        }
    }

    inner class FyberPresentListener : InneractiveFullscreenAdEventsListenerWithImpressionData {
        override fun onAdImpression(adSpot: InneractiveAdSpot) {
            // Impressions are reported by the overload that receives ImpressionData
        }

        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.loggerCategory) { "Impression data for $adSpot: $data" }
            // One impression callback drives two outcomes: the ad counts as shown, and then a
            // network impression is reported, in that order.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad clicked: $adSpot" }
            showListener?.onClicked()
        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad will close internal browser: $adSpot" }
        }

        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad will open external app: $adSpot" }
        }

        override fun onAdEnteredErrorState(
            adSpot: InneractiveAdSpot,
            error: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(Category.loggerCategory) { "Ad entered error state. Error: $error" }
            // Any display error, whatever its kind, maps to the same ShowFailed value; the error
            // detail only reaches the log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(-1))
        }

        override fun onAdDismissed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) {  "Ad dismissed: $adSpot" }
            showListener?.onDismissed()
        }
    }

    inner class FyberRewardListener: InneractiveFullScreenAdRewardedListener {
        override fun onAdRewarded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "Ad rewarded: $adSpot" }
            rewardListener?.onEarnReward()
        }
    }

}
