/*
 * Acts as both a client-side bidder and a mediation network for Google ads, with initConfig as the
 * state they share. isInitialized or initialize must store that config first; until then, each
 * bidder factory returns an Initialization error. Bidder factories turn a bid's configuration into
 * an AdConfig via buildBidRequest and wrap it in a biddable ad object. That object gets a gateway
 * tag, an eCPM extractor driven by the init flags, and the main dispatcher. The mediation
 * factories start no request of their own. They unwrap a biddable ad already placed in the raw
 * config, which must match the type the corresponding bidder factory creates, and attach a cache
 * holder only when the matching init flag is set.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdCacheHolder
import com.drabenex.xmediator.mediation.google_ads.internal.AdConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestBuilderHelper
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestParams
import com.drabenex.xmediator.mediation.google_ads.internal.BiddingInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBiddableInterstitialAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsGateway
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.LogTags
import com.drabenex.xmediator.mediation.google_ads.internal.RegistryHolder
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedAdapterImpl2
import com.drabenex.xmediator.mediation.google_ads.internal.SharedRegistry
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers

class XMediatorGoogleAdsClientBiddingNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Stays null until isInitialized or initialize runs, and each of those calls overwrites it, so
     * the last call wins. Bidder factories require it, while mediation factories and
     * buildBidRequest treat null as "no cache" and "use defaults".
     */
    private var initConfig: AdRequestConfig? = null

    /**
     * Builds the per-bid AdConfig from the stored init config, falling back to defaults when none
     * is stored: test mode off, mediator name "XMediator", consent from the bid.
     */
    fun buildBidRequest(configuration: BidderConfiguration): AdConfig {
        // The bid slot's bid ID is used directly as the ad unit id of the request.
        val bidId = configuration.bidSlot.bidID
        // Test mode comes only from the init config. When a config is stored, its consent also
        // replaces the bid's consent entirely.
        val testMode = initConfig?.testMode ?: false
        // Without a stored init config, the request params come from the bid's consent
        val requestParams = initConfig?.requestParams?.consent ?: configuration.consent.let { consent ->
            AdRequestParams(
                consent.hasUserConsent,
                consent.doNotSell,
                consent.isChildDirected,
                consent.economicArea?.toString(),
                false
            )
        }
        val mediatorName = initConfig?.mediationName ?: "XMediator"
        // All remaining fields are fixed: bidding, useActivity, realtime and impressionData are
        // false, and every optional field is null.
        return AdConfig(
            adUnitId = bidId, testMode = testMode, bidding = false, useActivity = false, requestAgent = mediatorName,
            trackingSettings = requestParams, placementRequestId = null, adMobCustomValues = null, customTargeting = null,
            realtime = false, uuid = null, adString = null, impressionData = false, adChoicesPlacement = null,
            mediaAspectType = null, expirationTime = null,
        )
    }

    /**
     * Besides reporting the shared initializer's flag, this rebuilds and stores initConfig from
     * params. A call here alone therefore lets the bidder factories succeed, even if initialize
     * was never called on this instance.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        run {
            initConfig = AdRequestConfig.Factory.create(context, params)
            GoogleAdsInitializer.isInitialized.success()
        }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> =
        AdRequestConfig.Factory.create(context, params).let {
            // The config is stored before the age restriction is applied and the shared
            // initializer runs. Only its request params are passed on, and the initializer's
            // result is returned unchanged.
            initConfig = it
            AdRequestConfigurator.applyAgeRestriction(it.requestParams.consent.childDirected)
            GoogleAdsInitializer.initialize(context, it.requestParams)
        }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        rawAdConfig: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Both entries are expected in the raw config: the placement id as a String and, under
        // "google-ad", the biddable banner created by createBannerBidderAdapter.
        val adUnitId = rawAdConfig["google-placement-id"] as? String
        val prebidSdkBannerAd =
            rawAdConfig["google-ad"] as? GoogleAdsBannerBiddableAd
        // Because as? yields null for a wrong type, a value of the wrong type and a missing value
        // both produce the same RequestFailed(100001).
        if (adUnitId == null || prebidSdkBannerAd == null) {
            return error(AdapterLoadError.RequestFailed(100001))
        }
        // The banner cache is passed only when initConfig exists and biddingCacheBanner is true,
        // so with no stored config the adapter gets null.
        return success(
            GoogleAdsBannerAdapter(
                adUnitId,
                rawAdConfig["sub-network-name"] as? String,
                prebidSdkBannerAd,
                if (initConfig?.biddingCacheBanner == true) AdCacheHolder.INSTANCE else null,
            )
        )
    }

    override suspend fun createInterstitialAdapter(
        rawAdConfig: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val adUnitId = rawAdConfig["google-placement-id"] as? String
        val prebidSdkInterstitialAd =
            rawAdConfig["google-ad"] as? GoogleAdsBiddableInterstitialAd

        if (adUnitId == null || prebidSdkInterstitialAd == null) {
            return error(AdapterLoadError.RequestFailed(100001))
        }
        // Interstitial follows the banner rules, but uses RegistryHolder.shared as its cache,
        // gated by biddingCacheInterstitial. Note that the sub-network name comes after the ad
        // here.
        return success(
            BiddingInterstitialAdapter(
                adUnitId,
                prebidSdkInterstitialAd,
                rawAdConfig["sub-network-name"] as? String,
                if (initConfig?.biddingCacheInterstitial == true) RegistryHolder.shared else null,
            )
        )
    }

    override suspend fun createRewardedAdapter(
        rawAdConfig: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        val adUnitId = rawAdConfig["google-placement-id"] as? String
        val prebidSdkRewardedAd =
            rawAdConfig["google-ad"] as? GoogleRewardedBidderAdapter

        if (adUnitId == null || prebidSdkRewardedAd == null) {
            return error(AdapterLoadError.RequestFailed(100001))
        }
        // The rewarded adapter reuses the biddable ad's own eventReporter. It gets
        // SharedRegistry.instance only when biddingCacheRewarded is set.
        return success(
            RewardedAdapterImpl2(
                adUnitId,
                rawAdConfig["sub-network-name"] as? String,
                prebidSdkRewardedAd,
                prebidSdkRewardedAd.eventReporter,
                if (initConfig?.biddingCacheRewarded == true) SharedRegistry.instance else null,
            )
        )
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        // The stored config is copied into a local, so the rest of the method works with one
        // non-null snapshot. A missing config ends the call with an Initialization error.
        val initConfig = this.initConfig ?: return error(AdapterLoadError.Initialization)
        // The age restriction is reapplied from the init config's child-directed flag on every
        // bidder creation, not from the bid's consent.
        AdRequestConfigurator.applyAgeRestriction(initConfig.requestParams.consent.childDirected)
        val config = buildBidRequest(configuration)

        // Every bidder factory builds a logger under the c2s tag with no other details. That
        // logger serves both as the ad's event sink and as the eCPM extractor's logger.
        val logger = AdLogger(LogTags.c2sTag, null, null, null)
        // The gateway tag is "REW" and the activity reference is empty. The legacy eCPM mode is on
        // unless biddingEcpmLegacyDisabled is set, and the recursive flags pass through unchanged.
        return success(
            GoogleRewardedBidderAdapter(
                bidSlot = configuration.bidSlot,
                adRequestBuilderHelper = AdRequestBuilderHelper(GoogleAdsGateway("REW"), config, WeakReference(null)),
                eventReporter = logger,
                ecpmExtractor = EcpmExtractor(
                    logger, config.testMode, !initConfig.biddingEcpmLegacyDisabled,
                    initConfig.biddingEcpmRecursive, initConfig.biddingEcpmRecursiveFallback,
                ),
                mainDispatcher = Dispatchers.Main,
                context = initConfig.context,
                cacheHolder = if (initConfig.biddingCacheRewarded) SharedRegistry.instance else null
            )
        )
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val initConfig = this.initConfig ?: return error(AdapterLoadError.Initialization)
        AdRequestConfigurator.applyAgeRestriction(initConfig.requestParams.consent.childDirected)

        val config = buildBidRequest(configuration)

        val logger = AdLogger(LogTags.c2sTag, null, null, null)
        // The interstitial bidder works the same way as the rewarded one, with the "ITT" gateway
        // tag and the interstitial registry gated by biddingCacheInterstitial.
        return success(
            GoogleAdsBiddableInterstitialAd(
                bidSlot = configuration.bidSlot,
                adRequestBuilderHelper = AdRequestBuilderHelper(GoogleAdsGateway("ITT"), config, WeakReference(null)),
                eventLogger = logger,
                ecpmExtractor = EcpmExtractor(
                    logger, config.testMode, !initConfig.biddingEcpmLegacyDisabled,
                    initConfig.biddingEcpmRecursive, initConfig.biddingEcpmRecursiveFallback,
                ),
                mainDispatcher = Dispatchers.Main,
                context = initConfig.context,
                cacheHolder = if (initConfig.biddingCacheInterstitial) RegistryHolder.shared else null
            )
        )
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val initConfig = this.initConfig ?: return error(AdapterLoadError.Initialization)
        AdRequestConfigurator.applyAgeRestriction(initConfig.requestParams.consent.childDirected)

        val config = buildBidRequest(configuration)

        val logger = AdLogger(LogTags.c2sTag, null, null, null)
        // The banner bidder uses the "BAN" tag plus the bid's banner size. The same AdConfig goes
        // both into the request helper and directly into requestFactory, and the logger is passed
        // as scheduler.
        return success(
            GoogleAdsBannerBiddableAd(
                context = initConfig.context,
                bidSlot = configuration.bidSlot,
                adFactory = AdRequestBuilderHelper(GoogleAdsGateway("BAN"), config, WeakReference(null)),
                bannerSize = configuration.bannerSize,
                requestFactory = config,
                scheduler = logger,
                ecpmCalculator = EcpmExtractor(
                    logger, config.testMode, !initConfig.biddingEcpmLegacyDisabled,
                    initConfig.biddingEcpmRecursive, initConfig.biddingEcpmRecursiveFallback,
                ),
                coroutineContext = Dispatchers.Main,
                bidCache = if (this.initConfig?.biddingCacheBanner == true) AdCacheHolder.INSTANCE else null
            )
        )
    }
}
