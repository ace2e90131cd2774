/*
 * Adapts one LevelPlay rewarded ad to the mediation layer's rewarded adapter contract.
 * Construction sets APS network data for the slot, builds the ad with an optional bid floor and
 * creates an ad quality monitor for it. onLoad installs the listener returned by the monitor on
 * the ad, starts the load and registers for impression data. The inner Listener turns SDK
 * callbacks into calls on the inherited load, show and reward listeners, and records the auction
 * id used to filter impressions. Showing is gated by the monitor, and ad quality blocks are
 * reported as expirations through a replaying listener.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.isInvalid
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.drabenex.xmediator.mediation.levelplay.toAdapterExpirationInfo
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * Implements load, show from an ad space, load-info updates and expiration reporting over a single
 * LevelPlayRewardedAd built from loadParams.
 */
internal class LevelPlayRewardedAdapter(private val loadParams: LevelPlayLoadParams) : RewardedAdapter(), ShowableFromAdSpace, AdapterLoadInfoProvider, Expirable  {

    /**
     * Set by a valid onAdLoaded and by onAdInfoChanged, then compared in onImpressionSuccess;
     * while it is null, only impressions whose own auction id is also null match.
     */
    private var auctionId: String? = null
    /**
     * Holds the object returned by the ad quality monitor, which is the listener actually set on
     * the ad.
     */
    private var rewardedAdListener: LevelPlayRewardedAdListener? = null

    /**
     * Receives ad quality expirations even when no expirationListener has been assigned yet.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()

    override
    var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(value) {
            // If an expiration is already pending, a new non-null listener gets it at once and the
            // pending info is cleared, so it is delivered exactly once; assigning null leaves it
            // pending.
            replayOnceExpirationListener.pendingInfo?.let {
                if (value != null) {
                    value.onExpired(it)
                    replayOnceExpirationListener.pendingInfo = null
                }
            }
            // Set after the replay, so the pending info reaches only the new listener through the
            // explicit call above.
            replayOnceExpirationListener.delegate = value
        }

    private val listener = Listener()

    /**
     * Written by onAdInfoChanged and consumed by updatedLoadInfo.
     */
    private var adapterProperty: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged

    // Each read returns the latest change once and resets to Unchanged, so a second read with
    // no new onAdInfoChanged reports Unchanged.
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
        get() {
            val property = adapterProperty
            adapterProperty = MediationAdapterProperty.Unchanged
            return property
        }

    private val rewardedAd: LevelPlayRewardedAd
    private val adMonitor: AdQualityAdMonitor

    init {
        // Runs before the ad object is built, once per adapter instance.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)

        val adUnitId = loadParams.adUnitId
        val config = LevelPlayRewardedAd.Config.Builder().apply {
            // With a null priceFloor no bid floor is set and the builder's default applies.
            loadParams.priceFloor?.let {
                setBidFloor(it)
            }
        }.build()

        rewardedAd = LevelPlayRewardedAd(adUnitId, config)

        // One monitor per adapter; onLoad later starts it and every show asks it through canShow.
        adMonitor = AdQualityServiceProvider.service
            .monitor(
                AdQualityAdInfo(
                    rewardedAd,
                    adUnitId,
                    AdType.REWARDED,
                    AdQualityMediation.LEVELPLAY
                )
            )
    }

    /**
     * Comes straight from the SDK ad, so it reflects LevelPlay's own load and expiry state.
     */
    override val isReady: Boolean
        get() = rewardedAd.isAdReady()

    /**
     * Detaches both listeners, so later SDK events no longer reach this adapter's load, show or
     * reward listeners.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(listener)
        rewardedAd.setListener(null)
    }

    override fun onLoad() {
        XMediatorLogger.info(debugCategory) {
            "Loading rewarded ad ${loadParams.adUnitId}"
        }

        // Listener is passed both as the ad listener and as the monitor listener that receives
        // onAdBlocked. Ad callbacks go to the returned object rather than straight to Listener,
        // and the cast throws if that object is not a LevelPlayRewardedAdListener.
        rewardedAdListener = adMonitor.start(listener, listener) as LevelPlayRewardedAdListener
        rewardedAd.setListener(rewardedAdListener)
        rewardedAd.loadAd()

        // Registered only after the ad quality monitor has been started
        LevelPlay.addImpressionDataListener (listener)
    }

    /**
     * show passes the ad space through to the SDK, while onShowed shows with no ad space.
     */
    override fun show(activity: Activity, adSpace: String) = showWithAdQuality(activity, adSpace)
    override fun onShowed(activity: Activity) = showWithAdQuality(activity, null)

    private fun showWithAdQuality(activity: Activity, adSpace: String?) {
        // When the monitor refuses, the SDK is never asked to show and the failure is reported as
        // Blocked; if showListener is null, nothing is reported.
        if (adMonitor.canShow()) {
            rewardedAd.showAd(activity, adSpace)
        } else{
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }
    /**
     * A single instance serves as the SDK ad listener, the global impression listener and the ad
     * quality listener, forwarding each event to the matching inherited listener.
     */
    inner class Listener : LevelPlayRewardedAdListener, LevelPlayImpressionDataListener, AdQualityAdMonitorListener {

        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(Category.levelPlay) { "onAdBlocked: $ad, $blockedInfo" }
            // Routed through the replaying listener, so the expiration reaches the current
            // delegate or is kept as pending info until one is assigned.
            replayOnceExpirationListener.onExpired(blockedInfo.toAdapterExpirationInfo())
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.levelPlay) { "onAdDisplayFailed: $error, $adInfo" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) { "onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "onAdInfoChanged: $adInfo" }
            // Keeps auctionId current so that impressions from the new auction pass the filter in
            // onImpressionSuccess.
            auctionId = adInfo.getAuctionId();
            // Stored here for the next read of updatedLoadInfo.
            adapterProperty = MediationAdapterProperty.Updated(AdapterLoadInfo(subNetwork = adInfo.getAdNetwork(), extras = adInfo.ecpm.toExtrasMap()))
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.levelPlay) { "onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            when {
                // An invalid ad is reported as a load failure with code 100301 and leaves
                // auctionId unchanged.
                adInfo.isInvalid() -> {
                    XMediatorLogger.error(Category.levelPlay) {
                        "onAdLoaded: invalid ad for ${loadParams.adUnitId}: $adInfo"
                    }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(100301, "invalid_ad"))
                }
                else -> {
                    // Recorded before onLoaded is called, so an impression that arrives right
                    // after loading can be matched.
                    auctionId = adInfo.getAuctionId();
                    XMediatorLogger.info(Category.levelPlay) { "onAdLoaded: $adInfo" }
                    loadListener?.onLoaded(AdapterLoadInfo(subNetwork = adInfo.getAdNetwork(), extras = adInfo.ecpm.toExtrasMap()))
                }
            }
        }

        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.levelPlay) { "onAdRewarded: $reward, $adInfo" }
            // The reward amount and name in reward are not passed on; only the fact of earning is.
            rewardListener?.onEarnReward()
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // The impression listener is registered on the LevelPlay class rather than on this ad,
            // so it can see other ads' impressions. Only rewarded_video impressions whose auction
            // id equals this adapter's auctionId are forwarded.
            if (impressionData.adFormat == "rewarded_video" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.levelPlay) { "onImpressionSuccess: $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}
