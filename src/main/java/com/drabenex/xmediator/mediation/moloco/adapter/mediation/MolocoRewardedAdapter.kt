/*
 * Wraps a Moloco rewarded interstitial in the mediation's RewardedAdapter contract. onLoad checks
 * that the weakly held activity still exists, then asks Moloco to create the ad and passes the
 * adapter itself as the creation callback. invoke keeps the created ad and loads it with the bid
 * response, reporting the outcome to loadListener. onShowed plays the kept ad and forwards its
 * events to showListener and rewardListener. isReady, onShowed and onDestroy all read rewardedAd,
 * so none of them has any effect until creation has succeeded.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.molocoCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener
import java.lang.ref.WeakReference

/**
 * Implementing Function2 lets this instance be passed straight to Moloco as the creation callback,
 * which arrives in invoke.
 */
internal class MolocoRewardedAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : RewardedAdapter(),
    Function2<RewardedInterstitialAd?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Assigned only in invoke after a successful creation, and null before that.
     */
    private var rewardedAd: RewardedInterstitialAd? = null

    override fun onLoad() {
        XMediatorLogger.debug(Category.molocoCategory) { "onLoad" }
        val providedActivity = activityWeakReference.get()

        // The activity is only checked for presence and is never handed to Moloco. When it is
        // gone, the load fails with a null code and "MISSING_ACTIVITY", and creation is never
        // started.
        if (providedActivity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null))
            return
        }

        // The adapter itself receives the creation result through invoke
        Moloco.createRewardedInterstitial(
            MolocoAdapter.mediationInfo,
            loadParams.placement,
            null,
            this
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.molocoCategory) { "onShowed" }

        // If no ad was created, the call returns silently and no listener is told.
        rewardedAd?.apply {
            show(object : RewardedInterstitialAdShowListener {
                override fun onAdClicked(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onAdClicked" }
                    showListener?.onClicked()
                }

                override fun onAdHidden(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onAdHidden" }
                    showListener?.onDismissed()
                }

                // The reported code is the enum ordinal, so it depends on the declaration order of
                // Moloco's error types.
                override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.error(Category.molocoCategory) { "onAdShowFailed: $molocoAdError" }
                    showListener?.onFailedToShow(
                        AdapterShowError.ShowFailed(
                            molocoAdError.errorType.ordinal,
                            molocoAdError.errorType.name
                        )
                    )
                }

                override fun onUserRewarded(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onUserRewarded" }
                    rewardListener?.onEarnReward()
                }

                override fun onAdShowSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onAdShowSuccess" }
                    showListener?.onShowed()
                }

                // Video start and completion are only logged. The reward reaches rewardListener
                // through onUserRewarded.
                override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onRewardedVideoStarted" }
                }

                override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onRewardedVideoCompleted" }
                }
            })
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.molocoCategory) { "onDestroy" }
        rewardedAd?.destroy()
    }

    /**
     * Stays false before creation and while the load is still pending.
     */
    override val isReady: Boolean
        get() = rewardedAd?.isLoaded ?: false

    override fun invoke(adInterstitial: RewardedInterstitialAd?, error: MolocoAdError.AdCreateError?) {
        if (adInterstitial == null) {
            // A missing error object becomes code -100, name "UNKNOWN_ERROR" and a generic
            // description.
            val errorCode = error?.errorCode ?: -100
            val name = error?.name ?: "UNKNOWN_ERROR"
            val description = error?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.molocoCategory) {
                "Failed to create rewarded ad: $name ($errorCode) $description"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, name, description))
            return
        }

        // The ad is stored before loading, so onDestroy can release it even if the load then
        // fails.
        rewardedAd = adInterstitial

        // Loading uses the bid response taken from the load params, and the result reaches only
        // loadListener.
        rewardedAd?.load(loadParams.bidResponse, object : AdLoad.Listener {
            override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.molocoCategory) { "onAdLoadSuccess" }
                // AdapterLoadInfo is sent empty, with no extra details.
                loadListener?.onLoaded(AdapterLoadInfo())
            }

            override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                // This load failure is logged at debug level, while a creation failure is logged
                // at info.
                XMediatorLogger.debug(Category.molocoCategory) { "onAdLoadFailed: $molocoAdError" }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        molocoAdError.errorType.ordinal,
                        molocoAdError.errorType.name,
                        molocoAdError.description
                    )
                )
            }
        })
    }

}
