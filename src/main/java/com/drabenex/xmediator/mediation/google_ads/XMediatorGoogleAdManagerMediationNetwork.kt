/*
 * Serves as the Ad Manager mediation network, building a format-specific adapter for each ad
 * request. Initialization parses the raw params into init settings, sets the global age
 * restriction from their child-directed consent, then hands off to the shared Google initializer.
 * Each create call parses its own raw ad config through adConfig, which also pushes the global age
 * and test-device settings. It then maps a successful config into an adapter, giving that adapter
 * a logger labelled with the format. No state is held between calls, so the factories can be
 * called in any order relative to initialize.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdManagerNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.LogTags
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedAdapterImpl
import java.lang.ref.WeakReference

/**
 * Stateless network: each factory call parses its own raw config, so nothing from initialize is
 * carried into the adapters. It shares the Mobile Ads SDK (started once) with the AdMob network.
 */
class XMediatorGoogleAdManagerMediationNetwork : MediationNetwork {
    /**
     * Ignores params and context and always wraps the shared initializer's flag in a success, so
     * this check never returns an error.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        GoogleAdsInitializer.isInitialized.success()

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Init params are parsed with GoogleInitParams rather than AdConfig. Their child-directed
        // consent sets the global age restriction before initialization is requested.
        val initParams = GoogleInitParams.fromMap(params)
        AdRequestConfigurator.applyAgeRestriction(initParams.consent.childDirected)
        // The initializer's Either is returned unchanged, so its errors reach the caller directly.
        return GoogleAdsInitializer.initialize(context, initParams)
    }

    /**
     * A bad config yields the parse error and no adapter; on success the age restriction and test
     * device are applied before the adapter exists. Runs on every adapter creation, so a later ad
     * config can change the global test-device and age settings set by an earlier one.
     */
    private fun adConfig(params: Map<String, Any>, context: Application): Either<AdapterLoadError, AdConfig> =
        AdConfig.fromMap(params).also {
            (it as? Either.Success)?.value?.let { adConfig ->
                AdRequestConfigurator.applyAgeRestriction(adConfig.trackingSettings.childDirected)
                // The Application passed to the factory call is used as the context for
                // test-device setup.
                AdRequestConfigurator.configureTestDevices(adConfig.testMode, context)
            }
        }

    /**
     * Builds a per-adapter logger whose label appends " (AdManager)" to the format, so "Banner"
     * becomes "Banner (AdManager)". The logger also carries the ad unit id, and its third argument
     * is always null here.
     */
    private fun logger(format: String, config: AdConfig) = AdLogger(LogTags.mainTag, "$format (AdManager)", null, config.adUnitId)

    /**
     * Only the banner adapter also receives the requested size. Like the others, it gets the
     * parsed config, the application, its own logger and the activity reference.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> = adConfig(params, application).map { config ->
        AdManagerBannerAdapter(size, config, application, logger("Banner", config), activity)
    }

    /**
     * Follows the same parse-then-map flow as banner, producing the interstitial adapter with an
     * "Interstitial" logger.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = adConfig(params, application).map { config ->
        GoogleInterstitialAdapter2(config, application, logger("Interstitial", config), activity)
    }

    /**
     * Same flow, producing the rewarded adapter with a "Rewarded" logger.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> = adConfig(params, application).map { config ->
        RewardedAdapterImpl(config, application, logger("Rewarded", config), activity)
    }

    /**
     * Same flow, with a "Native" logger.
     */
    override suspend fun createNativeAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> = adConfig(params, application).map { config ->
        GoogleAdManagerNativeAdapter(config, application, logger("Native", config), activity)
    }

    /**
     * Same flow, with an "AppOpen" logger.
     */
    override suspend fun createAppOpenAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> = adConfig(params, application).map { config ->
        GoogleAppOpenAdapter2(config, application, logger("AppOpen", config), activity)
    }
}
