/*
 * Adapts a Tappx rewarded video to the RewardedAdapter hooks. onLoad creates a TappxRewardedVideo
 * for the app key, attaches the listener and requests an ad. The listener routes load results to
 * loadListener and sends playback start, close, click and playback failure to showListener, with
 * completion going to rewardListener. isReady, onShowed and onDestroy all work on the one stored
 * instance, which stays null until onLoad and again after onDestroy.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.drabenex.xmediator.mediation.tappx.utils.shortUuid
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import java.util.UUID

internal class TappxRewardedAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    private var rewardedVideo: TappxRewardedVideo? = null

    /**
     * Short random id per instance that tags every log line.
     */
    private val logTag = "Rewarded |${UUID.randomUUID().shortUuid}|"

    private val listener = object : TappxRewardedVideoListener {
        override fun onRewardedVideoLoaded(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoLoaded" }
            loadListener?.onLoaded()
        }
        // Only the error name is carried into RequestFailed; no adapterCode is set.
        override fun onRewardedVideoLoadFailed(video: TappxRewardedVideo, error: TappxAdError) {
            XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = error.name
                )
            )
        }
        // The reward is granted only from this callback; onRewardedVideoClosed never grants it.
        override fun onRewardedVideoCompleted(video: TappxRewardedVideo?) {
            XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoCompleted" }
            rewardListener?.onEarnReward()
        }
        override fun onRewardedVideoClosed(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoClosed" }
            showListener?.onDismissed()
        }
        override fun onRewardedVideoClicked(video: TappxRewardedVideo) {
                XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoClicked" }
            showListener?.onClicked()
        }
        // Reported to showListener as a plain ShowFailed that carries no detail from the SDK.
        override fun onRewardedVideoPlaybackFailed(video: TappxRewardedVideo) {
                XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoPlaybackFailed" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed()
            )
        }
        // Start of playback is forwarded to showListener as onShowed.
        override fun onRewardedVideoStart(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "$logTag onRewardedVideoStart" }
            showListener?.onShowed()
        }
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.category) { "$logTag onLoad" }
        // The listener is attached before loadAd, so the load callbacks reach it.
        val rewardedVideo = TappxRewardedVideo(applicationContext, loadParams.appKey).apply {
            // Auto show stays off so playback starts only when onShowed calls show.
            setAutoShowWhenReady(false)
            setListener(this@TappxRewardedAdapter.listener)
            loadAd(loadParams.toAdRequest(applicationContext))
        }
        this.rewardedVideo = rewardedVideo
    }

        /**
         * False before onLoad and after onDestroy; otherwise it is whatever the SDK object
         * reports.
         */
        override val isReady: Boolean
        get() = rewardedVideo?.isReady ?: false

    override fun onShowed(activity: Activity) {
            XMediatorLogger.info(Category.category) { "$logTag onShowed" }
        // Does nothing when the instance is null; the activity argument is not used.
        rewardedVideo?.show()
    }

    override fun onDestroy() {
            XMediatorLogger.info(Category.category) { "$logTag onDestroy" }
        rewardedVideo?.destroy()
        // Dropping the reference makes isReady return false and a later onShowed do nothing.
        rewardedVideo = null
    }
}
