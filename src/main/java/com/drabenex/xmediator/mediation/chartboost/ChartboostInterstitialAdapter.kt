/*
 * Wraps a Chartboost interstitial for the mediation layer. onLoad() builds an Interstitial for the
 * configured location and starts caching it, and onShowed() displays it only if it is cached. The
 * SDK answers through interstitialCallback, which sends load results to loadListener and show,
 * click, dismiss and impression events to showListener, both inherited from InterstitialAdapter.
 * isReady reads the cached state straight from the SDK object.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity

import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.category

internal class ChartboostInterstitialAdapter(
    private val loadParams: ChartboostLoadParams
) : InterstitialAdapter() {

    /**
     * Replaced on every onLoad(); null before the first load and after onDestroy().
     */
    private var interstitial: Interstitial? = null

    /**
     * Listener calls use ?., so an event that arrives while a listener is unset is dropped.
     */
    private val interstitialCallback = object : InterstitialCallback {
        override fun onAdRequestedToShow(event: ShowEvent) = Unit

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.category) { "Ad shown" }

                showListener?.onShowed()
            } else {
                XMediatorLogger.warning(Category.category) { "Interstitial failed to show: ${error.code.name}" }

                // Only the SDK error code name is passed on, wrapped as ShowFailed.
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(errorName = error.code.name)
                )
            }
        }

        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.category) { "Ad loaded" }

                loadListener?.onLoaded()
            } else {
                XMediatorLogger.warning(Category.category) { "Interstitial failed to load: ${error.code.name}" }

                // The CacheError code name is passed on as RequestFailed.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorName = error.code.name
                    )
                )
            }
        }

        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.category) { "Ad clicked" }

            // A click that comes with a ClickError is logged but not forwarded.
            if (error == null)
                showListener?.onClicked()
        }

        override fun onAdDismiss(event: DismissEvent) {
            XMediatorLogger.debug(Category.category) { "Ad dismissed" }

            showListener?.onDismissed()
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.category) { "Impression recorded" }
            showListener?.onNetworkImpression()
        }
    }

    /**
     * False when no interstitial exists; otherwise true only while the SDK reports the ad as
     * cached.
     */
    override val isReady: Boolean get() =
        interstitial?.isCached() ?: false

    override fun onLoad() {
        XMediatorLogger.debug(Category.category) { "Loading ad" }

        interstitial = Interstitial(
            loadParams.adLocation,
            interstitialCallback,
            loadParams.mediation
        )

        interstitial?.cache()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.category) { "Showing ad" }

        // When the ad is not cached, nothing is shown and showListener gets no failure, so isReady
        // is the only sign of this.
        if (interstitial?.isCached() == true)
            interstitial?.show()
    }

    override fun onDestroy() {
        // Only the reference is cleared; no SDK call is made on the interstitial.
        interstitial = null

        XMediatorLogger.debug(Category.category) { "Destroying adapter" }
    }
}
