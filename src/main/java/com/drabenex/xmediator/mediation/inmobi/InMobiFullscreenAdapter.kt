/*
 * Adapts an InMobi interstitial to the rewarded adapter contract. onLoad creates a fresh
 * InMobiInterstitial bound to adEventListener and loads it with bid bytes or without them. InMobi
 * then reports back through that listener, which sends load results to loadListener, display,
 * click, impression, dismissal and display failure to showListener, and unlocked rewards to
 * rewardListener. The interstitial field is the only state shared by load, show, readiness and
 * destroy, so onShowed and isReady do nothing useful until onLoad has run. Fetch, payload,
 * will-display and leave-application callbacks are only logged.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiFullscreenAdapter(
    private val applicationContext: Context,
    private val inMobiLoadParams: InMobiLoadParams,
) : RewardedAdapter() {

    private var interstitial: InMobiInterstitial? = null
    /**
     * False whenever no interstitial exists, either before the first onLoad or after onDestroy has
     * cleared it.
     */
    override val isReady: Boolean get() = interstitial?.isReady() ?: false

    override fun onDestroy() {
        // Clearing the reference makes later isReady calls return false and turns onShowed into a
        // no-op.
        interstitial = null
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        val placementId = inMobiLoadParams.placementId
        // Each call replaces any earlier interstitial, and every instance shares the same
        // adEventListener. Callbacks from an earlier instance that are still pending reach the
        // same listeners.
        interstitial = InMobiInterstitial(applicationContext, placementId, adEventListener)
        // A bid response means a bidding load; without one the ad is loaded directly.
        inMobiLoadParams.bidResponse?.toByteArray()?.let { bid ->
            interstitial?.load(bid)
            XMediatorLogger.debug(Category.loggerCategory) { "Loading with bid response" }
        } ?: interstitial?.load()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }
        // When the ad is not ready, nothing is shown and no onFailedToShow is reported, so the
        // caller gets no callback at all.
        interstitial?.takeIf { isReady }?.show()
    }

    /**
     * This property is initialized during construction, so it is already set by the time onLoad
     * passes it to InMobiInterstitial.
     */
    private val adEventListener = object : InterstitialAdEventListener() {
        override fun onAdLoadFailed(
            inMobiInterstitial: InMobiInterstitial,
            status: InMobiAdRequestStatus
        ) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "onAdLoadFailed placementId: ${inMobiLoadParams.placementId}, status: ${status.statusCode}, message: ${status.message}"
            }
            // The numeric InMobi status code is stringified into errorName and its message becomes
            // the reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = status.statusCode.toString(),
                    reason = status.message
                )
            )
        }

        override fun onAdLoadSucceeded(
            inMobiInterstitial: InMobiInterstitial,
            info: AdMetaInfo
        ) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdLoadSucceeded placementId: ${inMobiLoadParams.placementId}"
            }
            // Only the creative ID is taken from AdMetaInfo; the rest of the meta info is not
            // forwarded.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = info.creativeID
                )
            )
        }

        // Fetch results are only logged. The load outcome reaches loadListener solely through
        // onAdLoadSucceeded and onAdLoadFailed.
        override fun onAdFetchSuccessful(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdFetchSuccessful placementId: ${inMobiLoadParams.placementId}"
            }
        }

        override fun onAdFetchFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdFetchFailed placementId: ${inMobiLoadParams.placementId}"
            }
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdDismissed placementId: ${inMobiLoadParams.placementId}"
            }
            showListener?.onDismissed()
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdDisplayed placementId: ${inMobiLoadParams.placementId}"
            }
            // onShowed is driven by InMobi's display callback, not by the show() call in onShowed,
            // so a show that never displays produces no onShowed.
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(ad: InMobiInterstitial) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "onAdDisplayFailed placementId: ${inMobiLoadParams.placementId}"
            }
            // InMobi gives no status here, so a generic ShowFailed is reported.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdImpression(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdImpression placementId: ${inMobiLoadParams.placementId}"
            }
            showListener?.onNetworkImpression()
        }

        override fun onAdWillDisplay(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdWillDisplay placementId: ${inMobiLoadParams.placementId}"
            }
        }

        // The payload bytes are neither stored nor forwarded.
        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onRequestPayloadCreated placementId: ${inMobiLoadParams.placementId}"
            }
        }

        override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onRequestPayloadCreationFailed placementId: ${inMobiLoadParams.placementId}"
            }
        }

        override fun onAdClicked(ad: InMobiInterstitial, payload: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onAdClicked placementId: ${inMobiLoadParams.placementId}"
            }
            showListener?.onClicked()
        }

        override fun onUserLeftApplication(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onUserLeftApplication placementId: ${inMobiLoadParams.placementId}"
            }
        }

        override fun onRewardsUnlocked(ad: InMobiInterstitial, payload: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onRewardsUnlocked placementId: ${inMobiLoadParams.placementId}"
            }
            // The reward is signalled without passing any of InMobi's payload map.
            rewardListener?.onEarnReward()
        }
    }
}
