package com.drabenex.xmediator.mediation.applovin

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
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBidderAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdLoader
import com.drabenex.xmediator.mediation.applovin.internal.BannerParams
import com.drabenex.xmediator.mediation.applovin.internal.InitFlags
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdLoader2
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialParams
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.MaxBanner
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdLoader
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdWrapper
import com.drabenex.xmediator.mediation.applovin.internal.RewardedParams
import java.lang.ref.WeakReference

internal class XMediatorMaxMediationNetwork : ClientBidderNetwork, MediationNetwork {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: InitParams,
        context: Application,
        activityReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, Adapter> {
        // Overwrites the shared activity reference for every instance, since it lives in the
        // companion object.
        activityRef = activityReference
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        // The loader comes prepared in "cached_ad"; a missing value or one of another type both
        // give InvalidConfiguration.
        val cachedAd = params["cached_ad"] as? BannerAdLoader

        return Either.fromNullable(
            cachedAd,
            ifNull = { AdapterLoadError.InvalidConfiguration },
            ifNotNull = { BannerParams(it) },
        ).fold(
            ifError = { error(it) },
            ifSuccess = { bannerParams -> success(MaxBannerAdapter(bannerParams)) }
        )
    }

    /**
     * Needs an earlier initialize or isInitialized call when no activity is held, so
     * applicationContext is set.
     */
    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, Adapter> {
        val bidID = configuration.bidSlot.bidID
        val bannerAd = MaxBanner(
            bidID,
            null,
            configuration.bannerSize,
            LogTags.MAX_TAG,
            emptyMap(),
            false,
            true,
            AppLovinInitParams.disableBannerAutoRetries,
            activityRef?.get() ?: applicationContext,
            emptyMap()
        )
        return success(AppLovinBidderAdapter(BannerAdLoader(bannerAd), configuration.bidSlot))
    }

    override suspend fun createInterstitialAdapter(
        params: InitParams,
        context: Application,
        activityReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, Adapter> {
        activityRef = activityReference
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        val cachedAd = params["cached_ad"] as? InterstitialAdLoader2

        return Either.fromNullable(
            cachedAd,
            ifNull = { AdapterLoadError.InvalidConfiguration },
            ifNotNull = { InterstitialParams(it) }
        ).fold(
            ifError = { error(it) },
            ifSuccess = { applovinInterstitialParams ->
                success(ApplovinInterstitialAdapter(applovinInterstitialParams))
            }
        )
    }

    /**
     * Unlike banner bidding, no context is passed to the interstitial ad.
     */
    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Adapter> {
        XMediatorLogger.debug(LogTags.MAX_TAG) { "[MAX BIDDING] Creating the interstitial adapter." }
        val applovinInterstitialAd = ApplovinInterstitialAd(
            configuration.bidSlot.bidID,
            LogTags.MAX_TAG,
            emptyMap(),
            AppLovinInitParams.disableInterstitialAutoRetries,
            emptyMap(),
        )
        return success(
            AppLovinBidderAdapter(
                adLoader = InterstitialAdLoader2(applovinInterstitialAd),
                bidSlot = configuration.bidSlot,
            )
        )
    }

    override suspend fun createRewardedAdapter(
        params: InitParams,
        context: Application,
        activityReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, Adapter> {
        activityRef = activityReference
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        val cachedAd = params["cached_ad"] as? RewardedAdLoader

        return Either.fromNullable(
            cachedAd,
            ifNull = { AdapterLoadError.InvalidConfiguration },
            ifNotNull = { RewardedParams(it) }
        ).fold(
            ifError = { error(it) },
            ifSuccess = { applovinRewardedParams ->
                success(ApplovinRewardedAdapter(applovinRewardedParams))
            }
        )
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, Adapter> {
        XMediatorLogger.debug(LogTags.MAX_TAG) { "[MAX BIDDING] Creating the video adapter." }

        val applovinRewardedAd = RewardedAdWrapper(
            configuration.bidSlot.bidID,
            LogTags.MAX_TAG,
            emptyMap(),
            AppLovinInitParams.disableRewardedAutoRetries,
            emptyMap()
        )

        return success(
            AppLovinBidderAdapter(
                adLoader = RewardedAdLoader(applovinRewardedAd),
                bidSlot = configuration.bidSlot
            )
        )
    }
    
    override suspend fun initialize(
        params: InitParams,
        context: Context,
        activityReference: WeakReference<Activity>?,
    ): Either<Unit, MediationError> {
        // Must be set before any bidder adapter is created, because createBannerBidderAdapter
        // falls back to it and reading an unset lateinit throws.
        applicationContext = context
        val maxParams = AppLovinInitParams.AppLovinInitParamsParser
            .parseMax(params)
        // The result of this first fold is discarded: a parse error does not stop initialization
        // here and is only returned later, after validation, the InitFlags update and the stored
        // activity reference.
        maxParams
            .fold(
                ifError = { error(it) },
                ifSuccess = { adapterParams -> AdapterInitializer.initializeAdapters(context, adapterParams) }
            )
        // Adapter initialization above has already run by the time this validation can return an
        // error.
        AppLovinInitializer.validateChildDirected(params).ifError { return error(it) }
        XMediatorLogger.debug(LogTags.MAX_TAG) { "XMediatorMaxMediationNetwork.initialize()" }
        // Stored only after validation, so a validation failure leaves the previous activity
        // reference in place.
        activityRef = activityReference

        InitFlags.apply {
            // Each flag depends only on whether its key is present, never on its value;
            // "_disabled" keys turn a default-on behaviour off.
            creativeJsonEnabled = params.containsKey("adapter_max_creative_json")
            logHtmlEnabled = !params.containsKey("adapter_max_log_html_disabled")
            logJsonEnabled = !params.containsKey("adapter_max_log_json_disabled")
            schedulePollEnabled = params.containsKey("adapter_max_schedule_poll_enabled")
            skipDuplicateInjectEnabled = !params.containsKey("adapter_max_skip_duplicate_inject_disabled")
            fixBannerDestroyEnabled = !params.containsKey("adapter_max_fix_banner_destroy_disabled")
            eventParamsAsString = params.containsKey("adapter_max_event_params_as_string")
            // Invalid-ad validation is turned off for test params, whatever the disable key says.
            invalidAdValidationEnabled = (AppLovinInitializer.currentParams?.isTest != true) &&
                    !params.containsKey("adapter_max_invalid_ad_validation_disabled")
        }

        maxParams
            .fold(
                ifError = { return error(it) },
                ifSuccess = { initParams ->
                    AppLovinInitializer.initializeSafely(resolveContext(context), initParams)
                }
            )

        return success(Unit)
    }

    override suspend fun isInitialized(
        params: InitParams,
        context: Context,
    ): Either<Boolean, MediationError> {

        applicationContext = context
        AppLovinInitializer.validateChildDirected(params).ifError { return error(it) }

        // Same flag mapping as in initialize; keep both blocks identical or the flags will depend
        // on which entry point ran last.
        InitFlags.apply {
            creativeJsonEnabled = params.containsKey("adapter_max_creative_json")
            logHtmlEnabled = !params.containsKey("adapter_max_log_html_disabled")
            logJsonEnabled = !params.containsKey("adapter_max_log_json_disabled")
            schedulePollEnabled = params.containsKey("adapter_max_schedule_poll_enabled")
            skipDuplicateInjectEnabled = !params.containsKey("adapter_max_skip_duplicate_inject_disabled")
            fixBannerDestroyEnabled = !params.containsKey("adapter_max_fix_banner_destroy_disabled")
            eventParamsAsString = params.containsKey("adapter_max_event_params_as_string")
            invalidAdValidationEnabled = (AppLovinInitializer.currentParams?.isTest != true) &&
                    !params.containsKey("adapter_max_invalid_ad_validation_disabled")
        }

        // Consent goes to the activity when one is held, otherwise to the given context.
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        AppLovinInitParams.AppLovinInitParamsParser
            .parseMax(params)
            .fold(
                ifError = { return error(it) },
                ifSuccess = { initParams -> return AppLovinInitializer.initialize(context, initParams) }
            )
    }

    // Prefers the current activity, falling back to the given context.
    private fun resolveContext(context: Context): Context {
        // The activity is held weakly, so once it is collected this returns the given context.
        return activityRef?.get() ?: context
    }

    companion object {

        /**
         * Shared by all instances and kept across calls; the weak reference avoids keeping an
         * activity alive.
         */
        private var activityRef: WeakReference<Activity>? = null
        private lateinit var applicationContext: Context
    }
}
