/*
 * Adapts a Chartboost rewarded ad to the mediator's RewardedAdapter contract. onLoad builds a
 * Rewarded for the configured location and starts caching. The SDK then reports back through one
 * shared callback object, which turns each SDK event into a call on the base class's load, show or
 * reward listener. isReady and onShowed both read the cached state of the current Rewarded, so
 * onLoad must run first. onDestroy drops that reference, which makes the adapter report not ready
 * and ignore later show calls.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity

import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpirationEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.category

internal class ChartboostRewardedAdapter(
    private val loadParams: ChartboostLoadParams
) : RewardedAdapter() {

    /**
     * Holds the ad built by the latest onLoad; it is null before loading and after onDestroy, and
     * each new onLoad replaces it.
     */
    private var rewarded: Rewarded? = null

    /**
     * Every Rewarded built in onLoad shares this callback. Each listener is reached with a safe
     * call, so an event that arrives while that listener is null is dropped.
     */
    private val rewardedCallback = object : RewardedCallback {

        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.category) { "onAdClicked" }
            // A click reported together with a ClickError is logged but not forwarded as a click.
            if (error == null) {
                showListener?.onClicked()
            }
        }

        override fun onAdDismiss(event: DismissEvent) {
            XMediatorLogger.debug(Category.category) { "onAdDismiss" }
            showListener?.onDismissed()
        }

        override fun onAdExpired(event: ExpirationEvent) {
            super.onAdExpired(event)
        }

        // Receives the outcome of the cache() call in onLoad. A non-null error becomes
        // RequestFailed carrying the enum name of its code, which is the load failure reason the
        // listener sees.
        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.category) { "onAdLoaded" }
                loadListener?.onLoaded()
            } else {
                XMediatorLogger.warning(Category.category) { "onAdLoaded error: ${error.code}" }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorName = error.code.name
                    )
                )
            }
        }

        // Mirrors onAdLoaded for showing: success signals onShowed, and an error becomes
        // ShowFailed named after its code.
        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.category) { "onAdShown" }
                showListener?.onShowed()
            } else {
                XMediatorLogger.warning(Category.category) { "onAdShown error: ${error.code}" }
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        errorName = error.code.name
                    )
                )
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.category) { "onImpressionRecorded" }
            showListener?.onNetworkImpression()
        }

        override fun onRewardEarned(event: RewardEvent) {
            XMediatorLogger.debug(Category.category) { "onRewardEarned" }
            rewardListener?.onEarnReward()
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
            // Nothing to do when the ad is requested to show.
        }
    }

    override val isReady: Boolean
        get() = rewarded?.isCached() ?: false

    override fun onDestroy() {
        rewarded = null
        XMediatorLogger.debug(Category.category) { "onDestroy" }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.category) { "onLoad" }
        rewarded = Rewarded(
            loadParams.adLocation,
            rewardedCallback,
            loadParams.mediation
        ).also {
            // Caching starts immediately; the result arrives later through onAdLoaded, and isReady
            // turns true once the ad is cached.
            it.cache()
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.category) { "onShowed" }
        // If nothing is cached, for example before onLoad or after onDestroy, the call returns
        // without notifying the show listener.
        if (rewarded?.isCached() == true) {
            rewarded?.show()
        }
    }
}
