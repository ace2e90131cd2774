/*
 * Adapts the Moloco interstitial to the mediation core's InterstitialAdapter. onLoad checks the
 * activity and asks Moloco to create an interstitial, with this adapter as the creation callback.
 * invoke stores the created ad, loads it with the bid response and reports the outcome to
 * loadListener. onShowed later plays the stored ad and forwards its show events, isReady reflects
 * its loaded state and onDestroy releases it, so show and readiness only take effect after invoke
 * has received an ad.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.describeAdLoadError
import com.drabenex.xmediator.mediation.moloco.utils.molocoCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

/**
 * Serves as its own creation callback through the function type it implements: Moloco calls invoke
 * with either the created ad or an AdCreateError.
 */
internal class MolocoInterstitialAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : InterstitialAdapter(), (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit {

    /**
     * Null until invoke receives an ad; onShowed, isReady and onDestroy treat null as nothing to
     * do or as not ready.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onLoad() {
        XMediatorLogger.debug(Category.molocoCategory) { "onLoad" }
        // A cleared weak reference fails the load immediately with MISSING_ACTIVITY; the factory
        // call below does not take the activity.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        } else {
            Moloco.createInterstitial(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        }
    }

    // Moloco creation callback: loads the created interstitial or reports why it could not be created
    override fun invoke(
        interstitialAd: InterstitialAd?,
        createAdError: MolocoAdError.AdCreateError?
    ) {
        // Missing creation results map to fallbacks: a null error object gives code -100, name
        // UNKNOWN_ERROR and a generic reason.
        if (interstitialAd == null) {

            val error = AdapterLoadError.RequestFailed(
                adapterCode = createAdError?.errorCode ?: -100,
                errorName = createAdError?.name ?: "UNKNOWN_ERROR",
                reason = createAdError?.description ?: "Moloco didn't return specific error"
            )

            XMediatorLogger.info(Category.molocoCategory) { MolocoCreateFailureMessage(loadParams.placement, error.adapterCode ?: -100, error.reason, 1).invoke().toString() }
            loadListener?.onFailedToLoad(error)
        } else {
            // Kept before loading so isReady and onDestroy can reach the ad while the load is
            // pending; isReady stays false until Moloco reports it loaded.
            this.interstitialAd = interstitialAd
            this.interstitialAd?.load(loadParams.bidResponse, object : AdLoad.Listener {

                override fun onAdLoadFailed(adError: MolocoAdError) {
                    XMediatorLogger.info(Category.molocoCategory) { describeAdLoadError(adError) }

                    // The ordinal of errorType is used as the code, so codes shift if the order of
                    // that enum's constants changes.
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            adapterCode = adError.errorType.ordinal,
                            errorName = adError.errorType.name,
                            reason = adError.description
                        )
                    )
                }

                override fun onAdLoadSuccess(molocoAd: MolocoAd) {

                    XMediatorLogger.info(Category.molocoCategory) { "onLoadSuccess: ${InterstitialAdapter::class.java.simpleName}" }
                    loadListener?.onLoaded(
                        AdapterLoadInfo()
                    )
                }
            })
        }
    }

    /**
     * Plays the ad stored by invoke; the activity parameter is not used, and if no ad was created
     * the call does nothing and no listener fires.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.molocoCategory) { "onShow" }
        interstitialAd?.show(object : InterstitialAdShowListener {
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.molocoCategory) { "onShowed: ${FullscreenAd::class.java.simpleName}" }
                // Unlike the banner adapter, show success here is forwarded to showListener.
                showListener?.onShowed()
            }

            override fun onAdShowFailed(adError: MolocoAdError) {
                XMediatorLogger.error(Category.molocoCategory) { describeAdLoadError(adError) }
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        adapterCode = adError.errorType.ordinal,
                        errorName = adError.errorType.name
                    )
                )
            }

            override fun onAdHidden(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.molocoCategory) { "onDismissed: ${FullscreenAd::class.java.simpleName}" }

                showListener?.onDismissed()
            }

            override fun onAdClicked(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.molocoCategory) { "onClick" }
                showListener?.onClicked()
            }
        })
    }

    /**
     * False both when no ad was created and when one exists but has not finished loading.
     */
    override val isReady: Boolean get() = interstitialAd?.isLoaded ?: false

    /**
     * Does not clear interstitialAd, so isReady afterwards depends on what the destroyed ad
     * reports for isLoaded.
     */
    override fun onDestroy() {
        XMediatorLogger.debug(Category.molocoCategory) { "onDestroy" }
        interstitialAd?.destroy()
    }
}
