/*
 * Adapts ironSource bidding interstitials to the host's InterstitialAdapter. onLoad() checks that
 * the activity is still alive, then asks InterstitialAdLoader for an ad built from the instance id
 * and the bid payload, with the shared Listener as callback. When the load succeeds, Listener
 * stores the ad and reports its ad id; from then on isReady follows the ad's own isReadyToShow().
 * onShowed() attaches the same Listener to the ad and shows it on the given activity, so shown,
 * clicked, dismissed and failed-to-show events reach showListener only after that call.
 * onDestroy() detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest
import java.lang.ref.WeakReference

internal class IronSourceInterstitialBiddingAdapter(
    activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String,
) : InterstitialAdapter() {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private val activityReference = activityWeakReference

    private val listener = Listener()
    private var interstitialAd: InterstitialAd? = null

    /**
     * This is false before any successful load and after onDestroy(); otherwise it is whatever the
     * loaded ad reports.
     */
    override val isReady: Boolean
        get() = interstitialAd?.isReadyToShow() ?: false

    override fun onDestroy() {
        // The listener is detached first so that callbacks from the released ad stop reaching
        // showListener.
        interstitialAd?.listener = null
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.tag) { "Loading bidding interstitial" }
        // The activity is only checked here and never put into the request, which holds just the
        // instance id and the payload.
        if (activityReference.get() == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY")
            )
            return
        }
        val request = InterstitialAdRequest.Builder(
            instanceId,
            payload
        ).build()

        // The outcome comes back asynchronously through onInterstitialAdLoaded or
        // onInterstitialAdLoadFailed.
        InterstitialAdLoader.loadAd(request, listener)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.tag) { "Showing bidding interstitial" }
        // Show callbacks are wired up here rather than at load time. If no ad is stored, both safe
        // calls are skipped and no show event is emitted.
        interstitialAd?.listener = listener
        interstitialAd?.show(activity)
    }

    private inner class Listener : InterstitialAdLoaderListener, InterstitialAdListener {

        override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.tag) { "Interstitial clicked: ${interstitialAd.adInfo}" }
            showListener?.onClicked()
        }

        override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.tag) { "Interstitial dismissed: ${interstitialAd.adInfo}" }
            showListener?.onDismissed()
        }

        override fun onInterstitialAdFailedToShow(
            interstitialAd: InterstitialAd,
            error: IronSourceError
        ) {
            XMediatorLogger.warning(Category.tag) {
                "Interstitial failed to show: ${interstitialAd.adInfo}, $error"
            }
            // The network's error code and message are carried into ShowFailed unchanged.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.tag) { "Interstitial failed to load: $error" }
            // A network load failure reports the code and the reason; only the missing-activity
            // path sets errorName.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adapterCode = error.getErrorCode(), reason = error.getErrorMessage())
            )
        }

        override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
            XMediatorLogger.info(Category.tag) { "Interstitial loaded: ${interstitialAd.adInfo}" }
            // A new successful load replaces any previously stored ad. Its show listener is
            // attached later, in onShowed().
            this@IronSourceInterstitialBiddingAdapter.interstitialAd = interstitialAd
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    extras = mapOf("network_adapter_id" to interstitialAd.adInfo.adId)
                )
            )
        }

        override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
            XMediatorLogger.debug(Category.tag) { "Interstitial shown: ${interstitialAd.adInfo}" }
            showListener?.onShowed()
        }
    }
}
