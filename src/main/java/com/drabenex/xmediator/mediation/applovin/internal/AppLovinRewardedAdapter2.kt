/*
 * Wraps an AppLovin incentivized interstitial in the mediation RewardedAdapter contract. Loading
 * first claims the zone id in a pool shared by all instances, and a failed claim is reported as a
 * load error with no ad created. Each show builds a fresh RewardState and a DisplayClickListener,
 * passes both to the AppLovin show call, and then releases the zone. A reward is granted on hide
 * only when the reward was verified and playback ended fully watched. Destroy releases the zone
 * only if this instance still holds it.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class AppLovinRewardedAdapter2(
    @JvmField val loadParams: ZoneId,
    private val context: Context,
) : RewardedAdapter() {
    companion object {
        /**
         * Lives in the companion, so every adapter instance claims and releases zone ids through
         * this one pool.
         */
        @JvmField val zoneRegistry = PreloadedAdPool()
    }

    /**
     * True only while this instance holds the zone claim, so the release runs once, either from
     * show or from destroy.
     */
    @JvmField var zoneAcquired = false
    private var interstitial: AppLovinIncentivizedInterstitial? = null

    /**
     * Stays false until onLoad has created the interstitial, including when the zone claim failed.
     */
    override val isReady: Boolean
        get() = interstitial?.isAdReadyToDisplay ?: false

    /**
     * Collects, for one show, the two conditions that adHidden checks before granting a reward.
     */
    private class RewardState : AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

        var rewarded = false
        var fullyWatched = false

        // Video Playback
        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 9))
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatchedFlag: Boolean) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "videoPlaybackEnded: ad=$ad, fullyWatched=$fullyWatchedFlag" }
            // Overwritten on each playback end, so the last playback decides.
            fullyWatched = fullyWatchedFlag
        }

        //
        // Validation
        //

        override fun userOverQuota(ad: AppLovinAd?, response: Map<String, String>?) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardVerificationMessage(ad, response, 1))
        }

        override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardVerificationMessage(ad, response, 2))
            // This is the only place that sets the flag, so over quota, rejection and a failed
            // validation request all leave the ad unrewarded.
            rewarded = true
        }

        override fun userRewardRejected(ad: AppLovinAd?, response: Map<String, String>?) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardVerificationMessage(ad, response, 0))
        }

        override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {
            XMediatorLogger.error(LogTags.APPLOVIN_TAG) { "validationRequestFailed: errorCode=$errorCode" }
        }

    }

    // Ads Load listener
    private inner class AdLoadListener : AppLovinAdLoadListener {
        override fun adReceived(appAd: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(appAd, 5))

            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "failedToReceiveAd: errorCode=$errorCode" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = errorCode))
        }
    }

    // Forwards display and click events to the adapter, granting the reward on hide
    private class DisplayClickListener(adapter: AppLovinRewardedAdapter2, rewardHandler: RewardState) :
        AppLovinAdDisplayListener, AppLovinAdClickListener {

        val rewardState = rewardHandler
        /**
         * A weak reference keeps the SDK-held listener from keeping the adapter alive, and events
         * arriving after the adapter is collected are dropped.
         */
        val adapterRef: WeakReference<AppLovinRewardedAdapter2> = WeakReference<AppLovinRewardedAdapter2>(adapter)

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 8))
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 7))
            adapterRef.get()?.let {
                // Both flags are required. For example, a verified reward with playback stopped
                // before the end leaves fullyWatched false, so no reward is sent, but the
                // dismissal still is.
                if (rewardState.rewarded && rewardState.fullyWatched) {
                    it.rewardListener?.onEarnReward()
                }
                // Sent after the reward check, so any reward reaches the listener before the
                // dismissal.
                it.showListener?.onDismissed()
            }
        }

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 6))
            adapterRef.get()?.showListener?.onClicked()
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 0))
        // The guard avoids releasing a zone when this instance's claim failed or was already
        // released on show.
        if (zoneAcquired) {
            zoneRegistry.relinquish(loadParams.zoneId)
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 1))
        // The result is kept so that onShowed and onDestroy know whether this instance must
        // release the zone.
        zoneAcquired = zoneRegistry.tryAcquire(loadParams.zoneId)
        if (zoneAcquired) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 2))
            val interstitial = AppLovinIncentivizedInterstitial(loadParams.zoneId, AppLovinSdk.getInstance(context))
            interstitial.preload(AdLoadListener())
            this.interstitial = interstitial
        } else {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 3))
            // No interstitial is created here, so isReady stays false and a later show reports
            // NO_LONGER_AVAILABLE.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 4))

        val ad = interstitial
        if (ad != null) {
            // A new state object is built per show, so flags from an earlier show never carry
            // over.
            val rewardState = RewardState()
            val listener = DisplayClickListener(this, rewardState)
            ad.show(activity, rewardState, rewardState, listener, listener)
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 6))
            // The zone is released right after the show call, before any display callbacks arrive.
            // Clearing the flag stops onDestroy from releasing it a second time.
            if (zoneAcquired) {
                zoneRegistry.relinquish(loadParams.zoneId)
            }
            zoneAcquired = false
        } else {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, RewardedEventMessage(this, 5))
            // Reached when onLoad never ran or its zone claim failed.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NO_LONGER_AVAILABLE"))
        }
    }
}
