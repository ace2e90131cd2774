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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.google_ads.internal.AdConfig
import com.drabenex.xmediator.mediation.google_ads.internal.AdLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestConfigurator
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdManagerNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.AdManagerBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedAdapterImpl
import com.drabenex.xmediator.mediation.google_ads.internal.loggerCategory

import java.lang.ref.WeakReference

/**
 * Stateless network: each factory call parses its own raw config, so nothing from initialize is
 * carried into the adapters.
 */
class XMediatorGoogleAdManagerMediationNetwork : MediationNetwork {
    /**
     * Reports the initializer's shared state only; the raw config is ignored here.
     */
    override suspend fun isInitialized(rawInitConfig: Map<String, Any>, context: Context) =
        success(GoogleAdsInitializer.isInitialized)

    override suspend fun initialize(
        rawInitConfig: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<Unit, AdapterInitializationError> {
        // Child-directed restriction is applied before the SDK starts so the first requests
        // already carry it.
        val initParams = GoogleInitParams.fromMap(rawInitConfig)
        AdRequestConfigurator.applyAgeRestrictionIfNeeded(initParams.consent.childDirected)
        return GoogleAdsInitializer.initialize(context, initParams)
    }

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AdapterBannerAdapter> {
        // Parsing failure returns early from the whole function via the non-local return in
        // successOrRecover; on success, the age restriction and test device are applied as a side
        // effect before the adapter exists.
        val config = AdConfig.fromMap(rawAdConfig)
            .map { it.also { adConfig ->
                AdRequestConfigurator.applyAgeRestrictionIfNeeded(adConfig.requestParams.childDirected)
                // Runs on every adapter creation, so a later ad config can change the global
                // test-device and age settings set by an earlier one.
                AdRequestConfigurator.configureTestDeviceIfNeeded(adConfig.testMode, context)
            }}
            .successOrRecover { return error(it) }

        return success(
            AdManagerBannerAdapter(
                bannerSize = bannerSize,
                adConfig = config,
                context = context,
                logger = AdLogger(Category.loggerCategory, config.logTag, config.logPrefix, config.logEnd),
                activity = activity
            )
        )
    }

    override suspend fun createInterstitialAdapter(
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AdapterInterstitialAdapter> {
        // Same parse-then-configure sequence as the banner path; a bad config yields the parse
        // error and no adapter.
        val config = AdConfig.fromMap(rawAdConfig)
            .map { it.also { adConfig ->
                AdRequestConfigurator.applyAgeRestrictionIfNeeded(adConfig.requestParams.childDirected)
                AdRequestConfigurator.configureTestDeviceIfNeeded(adConfig.testMode, context)
            }}
            .successOrRecover { return error(it) }

        return success(
            GoogleInterstitialAdapter2(
                adConfig = config,
                context = context,
                logger = AdLogger(Category.loggerCategory, config.logTag, config.logPrefix, config.logEnd),
                activity = activity
            )
        )
    }

    override suspend fun createRewardedAdapter(
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AdapterRewardedAdapter> {
        // Same parse-then-configure sequence; the request settings are global, so the last created
        // adapter's values win.
        val config = AdConfig.fromMap(rawAdConfig)
            .map { it.also { adConfig ->
                AdRequestConfigurator.applyAgeRestrictionIfNeeded(adConfig.requestParams.childDirected)
                AdRequestConfigurator.configureTestDeviceIfNeeded(adConfig.testMode, context)
            }}
            .successOrRecover { return error(it) }

        return success(
            RewardedAdapterImpl(
                adConfig = config,
                context = context,
                logger = AdLogger(Category.loggerCategory, config.logTag, config.logPrefix, config.logEnd),
                activity = activity
            )
        )
    }

    override suspend fun createNativeAdapter(
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AdapterNativeAdapter> {
        // Same parse-then-configure sequence; a parse error is returned unchanged as the load
        // error.
        val config = AdConfig.fromMap(rawAdConfig)
            .map { it.also { adConfig ->
                AdRequestConfigurator.applyAgeRestrictionIfNeeded(adConfig.requestParams.childDirected)
                AdRequestConfigurator.configureTestDeviceIfNeeded(adConfig.testMode, context)
            } }
            .successOrRecover { return error(it) }

        return success(
            GoogleAdManagerNativeAdapter(
                config = config,
                context = context,
                logger = AdLogger(Category.loggerCategory, config.logTag, config.logPrefix, config.logEnd),
                activity = activity
            )
        )
    }


    override suspend fun createAppOpenAdapter(
        rawAdConfig: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AdapterAppOpenAdapter> {
        // Same parse-then-configure sequence as the other formats; the adapter only receives an
        // already valid config.
        val config = AdConfig.fromMap(rawAdConfig)
            .map { it.also { adConfig ->
                AdRequestConfigurator.applyAgeRestrictionIfNeeded(adConfig.requestParams.childDirected)
                AdRequestConfigurator.configureTestDeviceIfNeeded(adConfig.testMode, context)
            }}
            .successOrRecover { return error(it) }

        return success(
            GoogleAppOpenAdapter2(
                adConfig = config,
                context = context,
                logger = AdLogger(Category.loggerCategory, config.logTag, config.logPrefix, config.logEnd),
                activity = activity
            )
        )
    }
}
