/*
 * Adapts a Vungle rewarded ad to the RewardedAdapter base class, whose load, show and reward
 * listeners are used here. onLoad picks a context, creates the RewardedAd for the placement id,
 * attaches the listener and starts loading with the bid markup. isReady asks the SDK whether the
 * ad can play, and onShowed starts playback. The listener forwards load results, impressions,
 * clicks, start, end and play failures, and it turns the SDK's reward callback into an earned
 * reward. onDestroy detaches the listener and drops the ad, after which isReady is false and
 * onShowed does nothing.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.vungleCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams
) : RewardedAdapter() {

    private var rewardedAd: RewardedAd? = null

    override fun onLoad() {
        // The flag forces the application context; otherwise the live activity is used, or the
        // application once the weak reference has been cleared.
        val context = when (loadParams.useApplicationContextForFullscreen) {
            true -> {
                XMediatorLogger.debug(Category.vungleCategory) { "Rewarded: using the application context" }
                application
            }
            else -> activityWeakReference.get() ?: application
        }
        val placementId = loadParams.placementId
        // The listener is attached before load, so callbacks from this load reach the adapter.
        rewardedAd = RewardedAd(context, placementId).also { rewardedAd ->
            rewardedAd.adListener = rewardedListener
            rewardedAd.load(loadParams.adMarkup)
        }
    }

    /**
     * Detaches the listener before dropping the ad, so the ad no longer carries this adapter's
     * listener.
     */
    override fun onDestroy() {
        rewardedAd?.adListener = null
        rewardedAd = null
    }

    /**
     * Plays the ad from the last onLoad; the activity argument is unused, and nothing happens if
     * no ad exists.
     */
    override fun onShowed(activity: Activity) {
        rewardedAd?.play()
    }

    /**
     * False when no ad exists or the SDK reports that the loaded ad cannot play yet.
     */
    override val isReady: Boolean get() = rewardedAd?.canPlayAd() ?: false

    /**
     * Initialised during construction, so it is already set when onLoad attaches it.
     */
    private val rewardedListener = object : RewardedAdListener {

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Rewarded onAdLoaded: ${baseAd.placementId}" }
            // The creative id comes from the ad object the SDK passes in.
            loadListener?.onLoaded(baseAd.creativeId)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.vungleCategory) { "Rewarded onAdFailedToLoad: ${adError.code} ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = adError.errorMessage,
                    adapterCode = adError.code
                )
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Rewarded onAdImpression: ${baseAd.placementId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Rewarded onAdClicked: ${baseAd.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.vungleCategory) { "Rewarded onAdFailedToPlay: ${adError.code} ${adError.errorMessage}" }
            // Only the error code reaches the core; the message is kept only in the warning log.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = adError.code
                )
            )
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Rewarded onAdEnd: ${baseAd.placementId}" }
            showListener?.onDismissed()
        }

        // Playback start is what reports the ad as shown; onShowed only asks the SDK to play.
        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Rewarded onAdStart: ${baseAd.placementId}" }
            showListener?.onShowed()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.vungleCategory) { "Rewarded onAdLeftApplication: ${baseAd.placementId}" }
        }

        // The reward is reported separately from the end of the ad, and nothing is sent when no
        // reward listener is set.
        override fun onAdRewarded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.vungleCategory) { "Rewarded onAdRewarded: ${baseAd.placementId}" }
            rewardListener?.onEarnReward()
        }

    }
}
