/*
 * Builds every AdMob format's adapter from one instance's params. initialize keeps an
 * AdRequestConfig, passes the global child-directed flag on and starts the SDK through
 * GoogleAdsInitializer. Each create call then goes through create, which parses an AdConfig, makes
 * an AdLogger for the format and ad unit, and hands both to the format's lambda. Waterfall
 * adapters get a request builder bound to a gateway for their ad unit and, except native, an
 * EcpmExtractor whose bidding settings come from the stored init config. Server-bidder adapters
 * take only an AdFormat.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.google_ads.internal.AdConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestBuilderHelper
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmExtractor
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsGateway
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.LogTags
import com.google.android.gms.ads.AdFormat
import java.lang.ref.WeakReference

/**
 * The Google Ads (AdMob) network, loaded by name by the core: it starts the Mobile Ads SDK once,
 * shared with the Ad Manager and client-bidding networks. For the server-side auction, each format's
 * bidder hands over the SDK's query token.
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /** The init config (its eCPM settings serve bidding loads); null until initialize. */
    private var initConfig: AdRequestConfig? = null

    /**
     * Ignores params and context and always answers success carrying GoogleAdsInitializer's
     * current flag, so an SDK that has not started reads as Success(false), not as an error.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        GoogleAdsInitializer.isInitialized.success()

    /**
     * initConfig is stored before the SDK starts and stays set even when
     * GoogleAdsInitializer.initialize returns an error, so adapters built afterwards use its eCPM
     * settings either way; a second call replaces it.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // The child-directed treatment is set before the SDK starts, so the first requests carry it.
        initConfig = AdRequestConfig.Factory.create(context, params)
        val initParams = GoogleInitParams.fromMap(params)
        // The child-directed flag comes from the same params map and is null when the params do
        // not give it.
        AdRequestConfigurator.applyAgeRestriction(initParams.consent.childDirected)
        // The initializer's result goes back to the core unchanged.
        return GoogleAdsInitializer.initialize(context, initParams)
    }

    /**
     * Only the banner also takes the core BannerSize; the format name passed to create only labels
     * the logger.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> = create(params, "Banner") { config, logger ->
        BannerAdapter2(
            config, size, application, activity, logger, requestBuilder(config, activity), ecpmExtractor(logger, config, application, params),
        )
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = create(params, "Interstitial") { config, logger ->
        GoogleInterstitialAdapter(
            config, activity, application, logger, requestBuilder(config, activity), ecpmExtractor(logger, config, application, params),
        )
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> = create(params, "Rewarded") { config, logger ->
        GoogleRewardedAdapter(
            config, activity, application, logger, requestBuilder(config, activity), ecpmExtractor(logger, config, application, params),
        )
    }

    override suspend fun createAppOpenAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> = create(params, "AppOpen") { config, logger ->
        GoogleAppOpenAdapter(
            config, activity, application, logger, requestBuilder(config, activity), ecpmExtractor(logger, config, application, params),
        )
    }

    /**
     * Native builds no EcpmExtractor, and the activity reaches it only through the request
     * builder.
     */
    override suspend fun createNativeAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> = create(params, "Native") { config, logger ->
        GoogleNativeAdapter(config, application, logger, requestBuilder(config, activity))
    }

    /** Builds a format's adapter from the instance's config and a logger for its ad unit; no ad unit, no adapter. */
    private inline fun <T> create(params: Map<String, Any>, format: String, build: (AdConfig, AdLogger) -> T): Either<AdapterLoadError, T> {
        // Any parse failure, in practice a missing or non-String ad_unit_id, returns
        // InvalidConfiguration before build runs, so no logger or adapter is made.
        val config = adConfig(params) ?: return Either.Error(AdapterLoadError.InvalidConfiguration)
        // Every adapter's logger shares LogTags.mainTag and carries its format name and ad unit,
        // for example "Rewarded" and the instance's ad_unit_id.
        return build(config, AdLogger(LogTags.mainTag, format, null, config.adUnitId)).success()
    }

    /** The instance's config, with its child-directed treatment applied to the SDK; null without an ad unit. */
    private fun adConfig(params: Map<String, Any>): AdConfig? =
        (AdConfig.fromMap(params) as? Either.Success)?.value?.also {
            // Runs on each adapter creation, so AdRequestConfigurator receives a flag again from
            // every instance, after the one passed at initialize; the flag may be null.
            AdRequestConfigurator.applyAgeRestriction(it.trackingSettings.childDirected)
        }

    /**
     * Each adapter gets a new GoogleAdsGateway for its own ad unit; no builder or gateway is
     * shared between adapters.
     */
    private fun requestBuilder(config: AdConfig, activity: WeakReference<Activity>) =
        AdRequestBuilderHelper(GoogleAdsGateway(config.adUnitId), config, activity)

    /** Bidding loads read their eCPM as the init config's eCPM settings say. */
    private fun ecpmExtractor(logger: AdLogger, config: AdConfig, application: Application, params: Map<String, Any>): EcpmExtractor {
        // Before initialize has run, initConfig is null and a config is built from this instance's
        // params instead; it is not stored, so each such call builds a new one.
        val ecpm = initConfig ?: AdRequestConfig.Factory.create(application, params)
        // The legacy switch is inverted: biddingEcpmLegacyDisabled true passes false. testMode
        // comes from the instance, and the two recursive options come from the eCPM config.
        return EcpmExtractor(logger, config.testMode, !ecpm.biddingEcpmLegacyDisabled, ecpm.biddingEcpmRecursive, ecpm.biddingEcpmRecursiveFallback)
    }

    /**
     * Server-bidder adapters need no instance params; each call returns a new GoogleBidderAdapter.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleBidderAdapter(AdFormat.BANNER).success()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleBidderAdapter(AdFormat.INTERSTITIAL).success()

    /**
     * The video bidder maps to AdFormat.REWARDED, so its token is requested as a rewarded one.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleBidderAdapter(AdFormat.REWARDED).success()
}
