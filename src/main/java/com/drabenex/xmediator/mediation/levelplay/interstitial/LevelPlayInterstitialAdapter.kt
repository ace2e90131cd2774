/*
 * Adapts one LevelPlay interstitial ad unit to the mediation layer's interstitial contract.
 * Construction registers APS data for the slot, builds the LevelPlay ad with an optional bid floor
 * and wraps that ad in an ad-quality monitor. onLoad then sets the listener returned by the
 * monitor on the ad and starts the load. The inner Listener takes LevelPlay ad callbacks, global
 * impression data and ad-quality block events, and forwards them to loadListener, showListener or
 * the expiration path. currentAuctionId links global impressions to this ad, and every show first
 * passes the monitor's canShow check.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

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
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.isInvalid
import com.drabenex.xmediator.mediation.levelplay.toAdapterExpirationInfo
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * Each instance owns a single LevelPlayInterstitialAd created from its load params at
 * construction, and that ad is never replaced.
 */
internal class LevelPlayInterstitialAdapter(
    loadParams: LevelPlayLoadParams,
) : InterstitialAdapter(),
    ShowableFromAdSpace,
    AdapterLoadInfoProvider,
    Expirable {

    /**
     * Backs expirationListener through its delegate and pendingInfo fields, and receives the
     * expiration info built from ad-quality block events.
     */
    private val replayOnceExpiration: ReplayOnceExpirationListener = ReplayOnceExpirationListener()
    /**
     * One object serves as the ad, impression-data and ad-quality listener, and onDestroy removes
     * this same instance from LevelPlay's global impression listeners.
     */
    private val impressionDataListener = Listener()
    private val loadParams: LevelPlayLoadParams
    /**
     * Set from the LevelPlay ad info on a valid load or an info change, and compared with each
     * global impression's auction id.
     */
    private var currentAuctionId: String? = null
    /**
     * Stays Unchanged until onAdInfoChanged stores an Updated value, and updatedLoadInfo resets it
     * after handing that value out.
     */
    private var adapterProperty: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged
    private val levelPlayAd: LevelPlayInterstitialAd
    private val adQualityMonitor: AdQualityAdMonitor
    /**
     * Assigned only in onLoad, so reading it before the first load throws.
     */
    private lateinit var listener: LevelPlayInterstitialAdListener

    init {
        // Runs before the LevelPlay ad is created, using the slot id from the load params.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        this.loadParams = loadParams
        val adUnitId: String = loadParams.adUnitId
        val loadParams2: LevelPlayLoadParams = this.loadParams
        val levelPlayAdBuilder: LevelPlayInterstitialAd.Config.Builder =
            LevelPlayInterstitialAd.Config.Builder()
        // A bid floor is set only when priceFloor is non-null; otherwise the builder's default
        // applies.
        loadParams2.priceFloor?.let { priceFloor ->
            levelPlayAdBuilder.setBidFloor(priceFloor)
        }
        val build: LevelPlayInterstitialAd.Config = levelPlayAdBuilder.build()
        levelPlayAd = LevelPlayInterstitialAd(adUnitId, build)
        // The monitor receives the LevelPlay ad object itself, along with the ad unit id, type and
        // mediation.
        adQualityMonitor = AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                levelPlayAd,
                this.loadParams.adUnitId,
                AdType.INTERSTITIAL,
                AdQualityMediation.LEVELPLAY
            )
        )
    }

    // Hands out the pending load info once, then resets it to unchanged.
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
        get() = adapterProperty.apply { adapterProperty = MediationAdapterProperty.Unchanged }

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpiration.delegate
        set(value) {
            // A pending expiration is replayed only once a listener is present.
            val pendingInfo = replayOnceExpiration.pendingInfo
            // For example, a block reported while no listener is set leaves pendingInfo filled,
            // and a later non-null assignment calls onExpired with it once and clears it, while
            // assigning null keeps it pending.
            if (pendingInfo != null && value != null) {
                value.onExpired(pendingInfo)
                replayOnceExpiration.pendingInfo = null
            }
            replayOnceExpiration.delegate = value
        }

    override fun onDestroy() {
        // Removes the global impression listener and clears the ad listener, so this adapter gets
        // no further callbacks after destruction.
        LevelPlay.removeImpressionDataListener(impressionDataListener)
        levelPlayAd.setListener(null)
    }

    override fun onLoad() {
        XMediatorLogger.info(debugCategory) { "INIT Interstitial Loading Ad: ${loadParams.adUnitId}" }
        // The same Listener goes in as both arguments, and the returned object is cast, so a
        // listener of another type throws ClassCastException here.
        listener = adQualityMonitor.start(
            impressionDataListener,
            impressionDataListener
        ) as LevelPlayInterstitialAdListener
        // The listener is set before loadAd so that load callbacks reach it.
        levelPlayAd.setListener(listener)
        levelPlayAd.loadAd()
        // Registered globally, so onImpressionSuccess must filter out impressions of other ads.
        LevelPlay.addImpressionDataListener(impressionDataListener)
    }

    override fun show(activity: Activity, adSpace: String) {
        showIfAllowed(activity, adSpace)
    }

    override fun onShowed(activity: Activity) {
        // Uses the same path as show, but with no ad space.
        showIfAllowed(activity, null)
    }

    override val isReady: Boolean get() = levelPlayAd.isAdReady()

    private fun showIfAllowed(activity: Activity, adSpace: String?) {
        // When the monitor refuses, showAd is not called and show listeners get a Blocked error
        // instead.
        if (adQualityMonitor.canShow()) {
            levelPlayAd.showAd(activity, adSpace)
        } else {
            showListener?.onFailedToShow(
                AdapterShowError.Blocked("Blocked by AdQuality")
            )
        }
    }

    private inner class Listener : LevelPlayInterstitialAdListener, LevelPlayImpressionDataListener, AdQualityAdMonitorListener {

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) {
                "INTERSTITIAL: CLICK $adInfo"
            }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) {
                "INTERSTITIAL: CLOSED $adInfo"
            }
            showListener?.onDismissed()
        }

        /**
         * Carries LevelPlay's error code and message into a ShowFailed error.
         */
        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.levelPlay) {
                "INTERSTITIAL: DISPLAY FAILED $error $adInfo"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = error.getErrorCode(),
                    errorName = error.getErrorMessage()
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.levelPlay) {
                "INTERSTITIAL: DISPLAYED $adInfo"
            }
            showListener?.onShowed()
        }

        /**
         * Updates the auction id and queues new load info for updatedLoadInfo, and a later change
         * overwrites an unread earlier one.
         */
        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            currentAuctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.levelPlay) {
                "INTERSTITIAL: INFO CHANGED $adInfo"
            }
            adapterProperty = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    subNetwork = adInfo.getAdNetwork(),
                    extras = adInfo.ecpm.toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.levelPlay) {
                "INTERSTITIAL: LOAD FAILED $error"
            }
            // Load failures keep LevelPlay's code and message inside a RequestFailed error.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // An ad flagged by isInvalid is reported as a failed request with a fixed code and
            // "invalid_ad", and the auction id is left unchanged.
            if (adInfo.isInvalid()) {
                XMediatorLogger.error(Category.levelPlay) {
                    "INTERSTITIAL: Invalid Ad returned from ${adInfo.getAdNetwork()}"
                }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(100301, "invalid_ad"))
            } else {
                // Stored before onLoaded so impressions from this auction match in
                // onImpressionSuccess.
                currentAuctionId = adInfo.getAuctionId()
                XMediatorLogger.info(Category.levelPlay) {
                    "INTERSTITIAL: LOADED $adInfo"
                }
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        subNetwork = adInfo.getAdNetwork(),
                        extras = adInfo.ecpm.toExtrasMap()
                    )
                )
            }
        }

        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(Category.levelPlay) {
                "INTERSTITIAL: BLOCKED $ad $blockedInfo"
            }
            // A block is treated as expiry: its info goes to replayOnceExpiration, whose
            // pendingInfo the expirationListener setter replays to a listener assigned later.
            replayOnceExpiration.onExpired(blockedInfo.toAdapterExpirationInfo())
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Both checks must pass, so an impression of another format, or of an interstitial
            // from another auction, is ignored.
            if (impressionData.adFormat == "interstitial" && impressionData.auctionId == currentAuctionId) {
                XMediatorLogger.info(Category.levelPlay) {
                    "INTERSTITIAL: IMPRESSION $impressionData"
                }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}
