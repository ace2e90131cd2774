/*
 * Adapts a com.facebook.ads RewardedVideoAd to the mediation RewardedAdapter contract. onLoad
 * creates the ad and loads it with a RewardedListener that routes SDK callbacks to the inherited
 * load, show and reward listeners. isReady, onShowed and onDestroy then work on that same
 * instance. The ad is a lateinit field, so onLoad has to run first, or those members throw
 * UninitializedPropertyAccessException.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.getLogTag
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

internal class FacebookRewardedAdapter(
    private val applicationContext: Context,
    private val params: FacebookLoadParams
) : RewardedAdapter() {

    /**
     * Assigned anew on each onLoad call.
     */
    private lateinit var rewardedVideoAd: RewardedVideoAd

    /**
     * True only for a loaded video that the SDK has not invalidated.
     */
    override val isReady: Boolean
        get() = rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated

    override fun onLoad() {
        XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onLoad" }
        rewardedVideoAd = RewardedVideoAd(applicationContext, params.placementId)
        XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: loading with payload ${params.payload}" }
        val loadConfig = rewardedVideoAd
            .buildLoadAdConfig()
            .withAdListener(RewardedListener())
        // A non-null payload becomes the bid for this load; otherwise the request relies on the
        // placement id alone.
        params.payload?.apply { loadConfig.withBid(this) }
        rewardedVideoAd.loadAd(loadConfig.build())
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onShowed" }
        // A false result from show() is reported immediately as fail_to_show. A true result leaves
        // the outcome to the impression, closed and error callbacks.
        if (!rewardedVideoAd.show()) {
            XMediatorLogger.info(Category.getLogTag()) { "Rewarded: show failed" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "fail_to_show"))
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onDestroy" }
        rewardedVideoAd.destroy()
    }

    /**
     * Declared inner so each callback reads the adapter's listener properties as they are when it
     * fires, rather than values captured at load time.
     */
    private inner class RewardedListener : RewardedVideoAdListener {
        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onAdLoaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.getLogTag()) {
                "Rewarded: onError ${adError.errorCode} ${adError.errorMessage}"
            }
            // Without a show listener the error belongs to the pending load
            if (showListener == null && loadListener != null) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
            } else {
                // This branch also runs when neither listener is set, and the safe call then drops
                // the error.
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
            }
        }

        // The rewarded video has no display callback, so the impression also reports the show
        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onLoggingImpression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onRewardedVideoClosed() {
            XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onRewardedVideoClosed" }
            showListener?.onDismissed()
        }

        override fun onRewardedVideoCompleted() {
            XMediatorLogger.debug(Category.getLogTag()) { "Rewarded: onRewardedVideoCompleted" }
            // Completion of the video is the only callback here that grants the reward, and it
            // does so through the reward listener.
            rewardListener?.onEarnReward()
        }

    }
}
