package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.google_ads.internal.AdCacheHolder
import com.drabenex.xmediator.mediation.google_ads.internal.AdConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestBuilderHelper
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestParams
import com.drabenex.xmediator.mediation.google_ads.internal.BiddingInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.BiddingRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBiddableInterstitialAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsGateway
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.RegistryHolder
import com.drabenex.xmediator.mediation.google_ads.internal.SharedRegistry
import com.drabenex.xmediator.mediation.google_ads.internal.biddingLoggerCategory

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers

/**
 * Holds the last parsed init config; the bidder factories return an Initialization error until
 * isInitialized or initialize has stored one.
 */
class XMediatorGoogleAdsClientBiddingNetwork : ClientBidderNetwork, MediationNetwork {

    private var initConfig: AdRequestConfig? = null

    /**
     * Builds the per-bid AdConfig from the stored init config, falling back to defaults when none
     * is stored: test mode off, no log prefix, mediator name "XMediator", bidding activity off.
     */
    fun buildBidRequest(configuration: BidderConfiguration): AdConfig {
        val bidId = configuration.bidSlot.bidID
        val testMode = initConfig?.testMode ?: false
        val logPrefix = initConfig?.logPrefix
        // Without a stored init config, the request params come from the bid's consent
        val requestParams = initConfig?.requestParams?.consent ?: configuration.consent.let { consent ->
            AdRequestParams(
                consent.hasUserConsent,
                consent.doNotSell,
                consent.isChildDirected,
                consent.economicArea,
                false
            )
        }
        val mediatorName = initConfig?.mediatorName ?: "XMediator"
        val biddingActivity = initConfig?.biddingActivity ?: false
        // Positional arguments: their order must match the AdConfig constructor exactly, and a
        // reordering there silently shifts these values.
        return AdConfig(
            bidId, testMode, null, null, logPrefix, null, null, null, null, requestParams, mediatorName,
            biddingActivity, null, true, false, false, false, false, false, false, null, null, null, null
        )
    }

    override suspend fun isInitialized(rawInitConfig: Map<String, Any>, context: Context) =
        run {
            // Stores the init config as a side effect even on this query, so bidder adapters can
            // be created without a separate initialize call.
            initConfig = AdRequestConfig.fromMap(context, rawInitConfig)
            success(GoogleAdsInitializer.isInitialized)
        }

    override suspend fun initialize(
        rawInitConfig: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<Unit, AdapterInitializationError> =
        AdRequestConfig.fromMap(context, rawInitConfig).let {
            // Stored before initializing the SDK, so the config is available even if
            // initialization later fails.
            initConfig = it
            AdRequestConfigurator.applyAgeRestrictionIfNeeded(it.requestParams.consent.childDirected)
            // Passes only the request params, not the full config, to the initializer.
            GoogleAdsInitializer.initialize(context, it.requestParams)
        }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, SDKBannerAdapter> {
        // Both the placement id and the pre-loaded bid ad must be present and of the expected
        // type; a missing key or a wrong type gives the same RequestFailed code.
        val adUnitId = rawAdConfig["google-placement-id"] as? String
        val prebidSdkBannerAd =
            rawAdConfig["google-ad"] as? GoogleAdsBannerBiddableAd
        if (adUnitId == null || prebidSdkBannerAd == null) {
            return error(AdapterLoadError.RequestFailed(100001))
        }
        return success(
            GoogleAdsBannerAdapter(
                adUnitId = adUnitId,
                subNetwork = rawAdConfig["sub-network-name"] as? String,
                googleBannerAd = prebidSdkBannerAd,
                cacheHolder = if (initConfig?.biddingCacheBanner == true) AdCacheHolder else null
            )
        )
    }

    override suspend fun createInterstitialAdapter(
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, SDKInterstitialAdapter> {
        val adUnitId = rawAdConfig["google-placement-id"] as? String
        val prebidSdkInterstitialAd =
            rawAdConfig["google-ad"] as? GoogleAdsBiddableInterstitialAd

        if (adUnitId == null || prebidSdkInterstitialAd == null) {
            return error(AdapterLoadError.RequestFailed(100001))
        }
        return success(
            BiddingInterstitialAdapter(
                adUnitId = adUnitId,
                googleInterstitialAd = prebidSdkInterstitialAd,
                subNetwork = rawAdConfig["sub-network-name"] as? String,
                cacheHolder = if (initConfig?.biddingCacheInterstitial == true) RegistryHolder else null
            )
        )
    }

    override suspend fun createRewardedAdapter(
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, SDKRewardedAdapter> {
        val adUnitId = rawAdConfig["google-placement-id"] as? String
        val prebidSdkRewardedAd =
            rawAdConfig["google-ad"] as? BiddingRewardedAdapter

        if (adUnitId == null || prebidSdkRewardedAd == null) {
            return error(AdapterLoadError.RequestFailed(100001))
        }
        return success(
            GoogleRewardedBidderAdapter(
                adUnitId = adUnitId,
                subNetwork = rawAdConfig["sub-network-name"] as? String,
                googleRewardedAd = prebidSdkRewardedAd,
                ecpmExtractor = prebidSdkRewardedAd.ecpmExtractor,
                cacheHolder = if (initConfig?.biddingCacheRewarded == true) SharedRegistry else null
            )
        )
    }

    override suspend fun createVideoBidderAdapter(bidderConfiguration: BidderConfiguration): Either<AdapterLoadError, SDKRewardedAdapter> {
        // Shadows the property with a non-null local, so later reads see one consistent config
        // even if the field is replaced meanwhile.
        val initConfig = this.initConfig ?: return error(AdapterLoadError.Initialization)
        AdRequestConfigurator.applyAgeRestrictionIfNeeded(initConfig.requestParams.consent.childDirected)
        // buildBidRequest reads the field again, not the local; both are normally the same object.
        val config = buildBidRequest(bidderConfiguration)

        // Bidding loggers carry only the prefix, with no tag or end marker.
        val logger = AdLogger(Category.biddingLoggerCategory, null, config.logPrefix, null)
        return success(
            BiddingRewardedAdapter(
                bidSlot = bidderConfiguration.bidSlot,
                adRequestBuilderHelper = AdRequestBuilderHelper(GoogleAdsGateway("REW"), config, WeakReference(null)),
                logger = logger,
                ecpmExtractor = EcpmExtractor(
                    logger = logger,
                    isDebugMode = config.testMode,
                    disableEcpmLegacy = initConfig.biddingEcpmLegacyDisabled,
                    isEcpmRecursiveEnabled = initConfig.biddingEcpmRecursive,
                    ecpmRecursiveFallback = initConfig.biddingEcpmRecursiveFallback
                ),
                mainDispatcher = Dispatchers.Main,
                context = initConfig.context,
                cacheHolder = if (initConfig.biddingCacheRewarded) SharedRegistry else null
            )
        )
    }

    override suspend fun createInterstitialBidderAdapter(bidderConfiguration: BidderConfiguration): Either<AdapterLoadError, SDKInterstitialAdapter> {
        // Same precondition as the video bidder: without a stored init config no request is
        // attempted.
        val initConfig = this.initConfig ?: return error(AdapterLoadError.Initialization)
        AdRequestConfigurator.applyAgeRestrictionIfNeeded(initConfig.requestParams.consent.childDirected)

        val config = buildBidRequest(bidderConfiguration)

        val logger = AdLogger(Category.biddingLoggerCategory, null, config.logPrefix, null)
        return success(
            GoogleAdsBiddableInterstitialAd(
                bidSlot = bidderConfiguration.bidSlot,
                adRequestBuilderHelper = AdRequestBuilderHelper(GoogleAdsGateway("ITT"), config, WeakReference(null)),
                logger = logger,
                ecpmExtractor = EcpmExtractor(
                    logger = logger,
                    isDebugMode = config.testMode,
                    disableEcpmLegacy = initConfig.biddingEcpmLegacyDisabled,
                    isEcpmRecursiveEnabled = initConfig.biddingEcpmRecursive,
                    ecpmRecursiveFallback = initConfig.biddingEcpmRecursiveFallback
                ),
                mainDispatcher = Dispatchers.Main,
                context = initConfig.context,
                cacheHolder = if (initConfig.biddingCacheInterstitial) RegistryHolder else null
            )
        )
    }

    override suspend fun createBannerBidderAdapter(bidderConfiguration: BannerBidderConfiguration): Either<AdapterLoadError, BannerBiddableAd> {
        // Same precondition and age-restriction step as the other bidder factories.
        val initConfig = this.initConfig ?: return error(AdapterLoadError.Initialization)
        AdRequestConfigurator.applyAgeRestrictionIfNeeded(initConfig.requestParams.consent.childDirected)

        val config = buildBidRequest(bidderConfiguration)

        val logger = AdLogger(Category.biddingLoggerCategory, null, config.logPrefix, null)
        return success(
            GoogleAdsBannerBiddableAd(
                context = initConfig.context,
                bidSlot = bidderConfiguration.bidSlot,
                adRequestBuilderHelper = AdRequestBuilderHelper(GoogleAdsGateway("BAN"), config, WeakReference(null)),
                bannerSize = bidderConfiguration.bannerSize,
                config = config,
                logger = logger,
                ecpmExtractor = EcpmExtractor(
                    logger = logger,
                    isDebugMode = config.testMode,
                    disableEcpmLegacy = initConfig.biddingEcpmLegacyDisabled,
                    isEcpmRecursiveEnabled = initConfig.biddingEcpmRecursive,
                    ecpmRecursiveFallback = initConfig.biddingEcpmRecursiveFallback
                ),
                mainDispatcher = Dispatchers.Main,
                cacheHolder = if (this.initConfig?.biddingCacheBanner == true) AdCacheHolder else null
            )
        )
    }
}
