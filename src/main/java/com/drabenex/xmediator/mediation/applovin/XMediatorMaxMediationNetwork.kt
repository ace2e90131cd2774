/*
 * Acts as both a mediation network and a client-side bidder, building banner, interstitial and
 * rewarded adapters either from a cached loader passed in params or from a fresh ad built from a
 * bid slot. Shared state lives in the companion: activityRef is set by initialize and the three
 * create*Adapter methods, and applicationContext is set by initialize and isInitialized. The
 * interstitial and video bidder methods always read the lateinit applicationContext, and the
 * banner bidder reads it when no activity is available, so one of those two calls must run first.
 * initialize and isInitialized both refresh the global InitFlags from which keys are present in
 * params, then parse the params and hand them to AppLovinInitializer.
 */
package com.drabenex.xmediator.mediation.applovin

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
        params: Map<String, Any>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // The reference is stored before consent, so resolveContext below, and later banner bidder
        // adapters, use this activity while it is still alive.
        activityRef = activityReference
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        // The as? cast turns both a missing entry and a value of another type into
        // InvalidConfiguration; the interstitial and rewarded methods do the same with their own
        // loader types.
        val cachedAd = params["cached_ad"] as? BannerAdLoader
            ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(MaxBannerAdapter(BannerParams(cachedAd)))
    }

    override suspend fun createBannerBidderAdapter(configuration: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        val bidID = configuration.bidSlot.bidID
        // The context comes from the activity last stored by a create or initialize call, falling
        // back to applicationContext when none was stored or it has been collected, and the
        // auto-retry setting is read from AppLovinInitParams at build time.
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
        params: Map<String, Any>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        activityRef = activityReference
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        val cachedAd = params["cached_ad"] as? InterstitialAdLoader2
            ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(ApplovinInterstitialAdapter(InterstitialParams(cachedAd)))
    }

    override suspend fun createInterstitialBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        XMediatorLogger.debug(LogTags.MAX_TAG) { "[MAX BIDDING] Creating the interstitial adapter." }
        // Unlike the banner bidder, this ad always gets applicationContext and never the stored
        // activity.
        val applovinInterstitialAd = ApplovinInterstitialAd(
            configuration.bidSlot.bidID,
            LogTags.MAX_TAG,
            emptyMap(),
            AppLovinInitParams.disableInterstitialAutoRetries,
            emptyMap(),
            applicationContext,
        )
        return success(
            AppLovinBidderAdapter(
                ad = InterstitialAdLoader2(applovinInterstitialAd),
                bidSlot = configuration.bidSlot,
            )
        )
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        activityRef = activityReference
        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        val cachedAd = params["cached_ad"] as? RewardedAdLoader
            ?: return error(AdapterLoadError.InvalidConfiguration)
        return success(ApplovinRewardedAdapter(RewardedParams(cachedAd)))
    }

    override suspend fun createVideoBidderAdapter(configuration: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        XMediatorLogger.debug(LogTags.MAX_TAG) { "[MAX BIDDING] Creating the video adapter." }

        // Built the same way as the interstitial bidder ad, but with the rewarded auto-retry
        // setting.
        val applovinRewardedAd = RewardedAdWrapper(
            configuration.bidSlot.bidID,
            LogTags.MAX_TAG,
            emptyMap(),
            AppLovinInitParams.disableRewardedAutoRetries,
            emptyMap(),
            applicationContext,
        )

        return success(
            AppLovinBidderAdapter(
                ad = RewardedAdLoader(applovinRewardedAd),
                bidSlot = configuration.bidSlot
            )
        )
    }
    
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityReference: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        // Set first so it is assigned even if the child-directed validation below returns early.
        applicationContext = context
        val maxParams = AppLovinInitParams.AppLovinInitParamsParser
            .parseMax(params)
        // Adapters are set up only from a parsed map; a parse error does not stop initialization
        // here and is only returned later, after validation, the InitFlags update and the stored
        // activity reference.
        if (maxParams is Either.Success) AdapterInitializer.initializeAdapters(context, maxParams.value)
        AppLovinInitializer.validateChildDirected(params).let { if (it is Either.Error) return it }
        XMediatorLogger.debug(LogTags.MAX_TAG) { "XMediatorMaxMediationNetwork.initialize()" }
        activityRef = activityReference

        // Each flag depends only on whether its key is present, never on its value: a map holding
        // "adapter_max_log_html_disabled" mapped to false still sets logHtmlEnabled to false. Keys
        // ending in _disabled turn a default-on flag off, and the others turn a default-off flag
        // on.
        InitFlags.creativeJsonEnabled = params.containsKey("adapter_max_creative_json")
        InitFlags.logHtmlEnabled = !params.containsKey("adapter_max_log_html_disabled")
        InitFlags.logJsonEnabled = !params.containsKey("adapter_max_log_json_disabled")
        InitFlags.schedulePollEnabled = params.containsKey("adapter_max_schedule_poll_enabled")
        InitFlags.skipDuplicateInjectEnabled = !params.containsKey("adapter_max_skip_duplicate_inject_disabled")
        InitFlags.fixBannerDestroyEnabled = !params.containsKey("adapter_max_fix_banner_destroy_disabled")
        InitFlags.eventParamsAsString = params.containsKey("adapter_max_event_params_as_string")
        // Reads currentParams as it stands before this call's initializeSafely, so it reflects any
        // earlier initialization. With no params yet, null != true holds and validation is on
        // unless the disabling key is present, while isTest true gives false whatever the key.
        InitFlags.invalidAdValidationEnabled = (AppLovinInitializer.currentParams?.isTest != true) &&
                !params.containsKey("adapter_max_invalid_ad_validation_disabled")

        // maxParams was parsed once at the top, so the adapters above and AppLovinInitializer get
        // the same value, and initializeSafely gets the stored activity when one is alive,
        // otherwise the passed context.
        when (maxParams) {
            is Either.Error -> return error(maxParams.error)
            is Either.Success -> AppLovinInitializer.initializeSafely(resolveContext(context), maxParams.value)
        }

        // Success here only means the parse succeeded and initializeSafely was called; its result
        // is not checked.
        return success(Unit)
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {

        // Unlike initialize, this does not touch activityRef, so resolveContext uses whatever
        // activity an earlier call stored.
        applicationContext = context
        AppLovinInitializer.validateChildDirected(params).let { if (it is Either.Error) return error(it.error) }

        // This is the same presence-based flag update as in initialize, so either call leaves
        // InitFlags matching its own params.
        InitFlags.creativeJsonEnabled = params.containsKey("adapter_max_creative_json")
        InitFlags.logHtmlEnabled = !params.containsKey("adapter_max_log_html_disabled")
        InitFlags.logJsonEnabled = !params.containsKey("adapter_max_log_json_disabled")
        InitFlags.schedulePollEnabled = params.containsKey("adapter_max_schedule_poll_enabled")
        InitFlags.skipDuplicateInjectEnabled = !params.containsKey("adapter_max_skip_duplicate_inject_disabled")
        InitFlags.fixBannerDestroyEnabled = !params.containsKey("adapter_max_fix_banner_destroy_disabled")
        InitFlags.eventParamsAsString = params.containsKey("adapter_max_event_params_as_string")
        InitFlags.invalidAdValidationEnabled = (AppLovinInitializer.currentParams?.isTest != true) &&
                !params.containsKey("adapter_max_invalid_ad_validation_disabled")

        AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_TAG, params)

        // Params are parsed again here rather than reused, and the Boolean or error from
        // AppLovinInitializer.initialize is returned unchanged; initialize gets the raw context,
        // while consent used the resolved one.
        return when (val initParams = AppLovinInitParams.AppLovinInitParamsParser.parseMax(params)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> AppLovinInitializer.initialize(context, initParams.value)
        }
    }

    // Prefers the current activity, falling back to the given context.
    private fun resolveContext(context: Context): Context {
        // An activity already collected reads as null through get(), which also falls back to
        // context.
        return activityRef?.get() ?: context
    }

    companion object {

        /**
         * Because it is held in the companion, every instance shares it, and the WeakReference
         * does not keep the activity alive.
         */
        private var activityRef: WeakReference<out Activity?>? = null
        /**
         * This must be assigned by initialize or isInitialized before the interstitial or video
         * bidder, or the banner bidder without a live activity, reads it.
         */
        private lateinit var applicationContext: Context
    }
}
