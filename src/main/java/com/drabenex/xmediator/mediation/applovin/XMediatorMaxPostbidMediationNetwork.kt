/*
 * Bridges XMediator's mediation-network contract to AppLovin MAX postbid ads. Every ad-creation
 * method follows the same path: store the caller's activity in the shared weak reference, apply
 * consent, and parse the raw parameters with AdapterConfigParser. On a successful parse, it wraps
 * a MAX ad object in the matching adapter and attaches any cached APS bid for the slot. initialize
 * and isInitialized both validate the child-directed setting and set InitFlags from the parameters
 * before starting the SDK. trackEvent and update act through the last stored activity, so they do
 * nothing until a create or initialize call has stored one that is still alive.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterBannerSizeResolver
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterEventTracker
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConfigParser
import com.drabenex.xmediator.mediation.applovin.internal.AdapterInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapterImpl
import com.drabenex.xmediator.mediation.applovin.internal.InitFlags
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.MaxBanner
import com.drabenex.xmediator.mediation.applovin.internal.PostbidParams
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdWrapper
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import java.lang.ref.WeakReference

/**
 * AppLovin MAX postbid mediation network for XMediator.
 *
 * This main class implements the [MediationNetwork] interface, delegating all ad
 * loading logic to internal adapters while handling initialization and integration
 * with the XMediator lifecycle.
 *
 * APS bid responses cached for an ad's [PostbidParams] slot are taken from
 * [MaxMediationAPS] and passed to the created ad as extra parameters.
 *
 * @see MediationNetwork the interface this class implements
 * @see AppLovinInterstitialAdapter for interstitial ad handling
 * @see AppLovinRewardedAdapter for rewarded video handling
 * @see AppLovinBannerAdapter for banner ad handling
 * @see ApplovinNativeAdapter for native ad handling
 */
public open class XMediatorMaxPostbidMediationNetwork :
    ConfigurableMediationNetwork,
    MediationNetwork,
    MediationAdapterEventTracker,
    MediationAdapterBannerSizeResolver {

    // Prefers the current activity, falling back to the given context.
    private fun resolveContext(context: Context): Context = activityRef?.get() ?: context

    companion object {
        /**
         * All instances share this reference. Each create method overwrites it, and initialize
         * does too once child-directed validation passes. Because it is weak, a destroyed activity
         * can be collected; get() then returns null, which resolveContext, trackEvent and update
         * each handle.
         */
        private var activityRef: WeakReference<out Activity?>? = null

        /**
         * Bid response is keyed by apsSlotId; if there is no slot or no cached response,
         * returns empty extras.
         */
        private fun popApsBidParams(params: PostbidParams): Map<String, Any> {
            // With no APS slot configured for this ad, there are no extras and MaxMediationAPS is
            // never asked.
            val slotId = params.apsSlotId ?: return emptyMap()
            val pair = MaxMediationAPS.popResponseFor(slotId) ?: return emptyMap()
            // The cached pair becomes a single-entry map keyed by its first element, and the ad
            // receives it as local extra parameters.
            return mapOf(pair.first to pair.second)
        }
    }
    /**
     * screenWidthDp appears only in the log. The height comes from MAX's adaptive banner size,
     * using maxWidthDp as the width when it is given and the context-only overload when it is
     * null.
     */
    override fun calculateAdaptiveHeight(context: Context, screenWidthDp: Int, maxWidthDp: Int?): Int? {
        val height =
            if (maxWidthDp == null) {
                MaxAdFormat.BANNER.getAdaptiveSize(context).height
            } else {
                MaxAdFormat.BANNER.getAdaptiveSize(maxWidthDp, context).height
            }
        XMediatorLogger.info(LogTags.MAX_POB_TAG) {
            "Calculated adaptive banner height: screenWidth=${screenWidthDp}dp, maxWidth=${maxWidthDp}dp -> height=${height}dp"
        }
        return height
    }

    override suspend fun createAppOpenAdapter(
        parameters: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, AppOpenAdapter> {
        // The activity is stored first so that resolveContext on the next line prefers it over the
        // application context.
        activityRef = activity
        val resolvedContext = resolveContext(context)

        val category = LogTags.MAX_POB_TAG
        // Consent is applied before parsing, so it still runs when parsing then fails.
        AppLovinInitializer.applyConsent(resolvedContext, category, parameters)
        // A parse failure is returned unchanged and no ad is built. popApsBidParams runs only
        // inside the success branch, so a failed parse never consults the APS cache.
        return AdapterConfigParser.parse(parameters).flatMap { params ->
            success(
                AppOpenAdapterImpl(
                    AppOpenAdapter2(
                        adUnitId = params.adUnitId,
                        category = category,
                        localExtraParams = popApsBidParams(params),
                        isEnabled = AppLovinInitParams.disableMrecAutoRetries,
                        loadExtraParams = params.loadExtraParams,
                        context = resolvedContext,
                    ),
                ),
            )
        }
    }

    /**
     * This follows the same flow as createAppOpenAdapter. MaxBanner also receives the requested
     * size, the ad space and both autorefresh settings from the parsed parameters, plus the banner
     * auto-retry setting.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        parameters: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        activityRef = activity
        val resolvedContext = resolveContext(context)

        val category = LogTags.MAX_POB_TAG
        AppLovinInitializer.applyConsent(resolvedContext, category, parameters)
        return AdapterConfigParser.parse(parameters).flatMap { params ->
            success(
                AppLovinBannerAdapter(
                    MaxBanner(
                        params.adUnitId,
                        params.adSpace,
                        bannerSize,
                        category,
                        popApsBidParams(params),
                        params.maxEnableAutorefresh,
                        params.fixAutoRefresh,
                        AppLovinInitParams.disableBannerAutoRetries,
                        context,
                        params.loadExtraParams,
                    ),
                ),
            )
        }
    }

    /**
     * This follows the same flow as the other create methods, using the interstitial auto-retry
     * setting and the cached APS extras for the slot.
     */
    override suspend fun createInterstitialAdapter(
        parameters: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        activityRef = activity
        val resolvedContext = resolveContext(context)

        val category = LogTags.MAX_POB_TAG
        AppLovinInitializer.applyConsent(resolvedContext, category, parameters)
        return AdapterConfigParser.parse(parameters).flatMap { params ->
            success(
                AppLovinInterstitialAdapter(
                    ApplovinInterstitialAd(
                        params.adUnitId,
                        category,
                        popApsBidParams(params),
                        AppLovinInitParams.disableInterstitialAutoRetries,
                        params.loadExtraParams,
                        context,
                    ),
                ),
            )
        }
    }

    /**
     * Unlike the other create methods, this one looks up no APS extras, and the adapter receives
     * resolveContext's result rather than the Application.
     */
    override suspend fun createNativeAdapter(
        parameters: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> {
        activityRef = activity
        val resolvedContext = resolveContext(context)

        val category = LogTags.MAX_POB_TAG
        AppLovinInitializer.applyConsent(resolvedContext, category, parameters)
        return AdapterConfigParser.parse(parameters).flatMap { params ->
            success(
                ApplovinNativeAdapter(
                    params.adUnitId,
                    context = resolveContext(context),
                    category = category,
                    disableAutoRetries = AppLovinInitParams.disableNativeAutoRetries,
                    params.loadExtraParams,
                ),
            )
        }
    }

    /**
     * This follows the same flow as the other create methods; the wrapped rewarded ad gets the APS
     * extras and the rewarded auto-retry setting.
     */
    override suspend fun createRewardedAdapter(
        parameters: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        activityRef = activity
        val resolvedContext = resolveContext(context)

        val category = LogTags.MAX_POB_TAG
        AppLovinInitializer.applyConsent(resolvedContext, category, parameters)
        return AdapterConfigParser.parse(parameters).flatMap { params ->
            val rewardedAd =
                RewardedAdWrapper(
                    params.adUnitId,
                    category,
                    popApsBidParams(params),
                    AppLovinInitParams.disableRewardedAutoRetries,
                    params.loadExtraParams,
                    context,
                )
            success(AppLovinRewardedAdapter(rewardedAd))
        }
    }

    /**
     * The MAX init parameters are parsed once and the result is used twice. Internal adapters are
     * initialized first, only on a successful parse, and before the child-directed check. The SDK
     * starts last, after the flags are set. The call returns the child-directed failure if there
     * is one, otherwise the parse failure, otherwise success.
     */
    override suspend fun initialize(parameters: Map<String, Any?>, context: Context, activity: WeakReference<Activity?>): Either<AdapterLoadError, Unit> {
        val initParams = AppLovinInitParams.AppLovinInitParamsParser.parseMax(parameters)

        // Initialize the internal adapters with the parsed parameters
        initParams.flatMap { params ->
            AdapterInitializer.initializeAdapters(context, params)
            success(Unit)
        }
        // Everything below runs only when child-directed validation succeeds, and the Either from
        // the second initParams.flatMap becomes the method's result.
        return AppLovinInitializer.validateChildDirected(parameters).flatMap {
            activityRef = activity
            // Latch adapter flags from the parameters.
            InitFlags.creativeJsonEnabled = parameters.containsKey("adapter_max_creative_json")
            // Each flag depends only on whether its key is present, never on its value. For
            // example, a map holding only adapter_max_log_html_disabled gives logHtmlEnabled
            // false, logJsonEnabled true and creativeJsonEnabled false. A key mapped to false
            // still counts as present.
            InitFlags.logHtmlEnabled = !parameters.containsKey("adapter_max_log_html_disabled")
            InitFlags.logJsonEnabled = !parameters.containsKey("adapter_max_log_json_disabled")
            InitFlags.schedulePollEnabled = parameters.containsKey("adapter_max_schedule_poll_enabled")
            InitFlags.skipDuplicateInjectEnabled = !parameters.containsKey("adapter_max_skip_duplicate_inject_disabled")
            InitFlags.fixBannerDestroyEnabled = !parameters.containsKey("adapter_max_fix_banner_destroy_disabled")
            InitFlags.eventParamsAsString = parameters.containsKey("adapter_max_event_params_as_string")
            // Invalid-ad validation stays off in test mode.
            val isTest = AppLovinInitializer.currentParams?.isTest ?: false
            // isTest is read from AppLovinInitializer.currentParams as it stands before
            // initializeSafely runs, and a null currentParams counts as not test. Validation is on
            // only outside test mode and when the disabling key is absent.
            InitFlags.invalidAdValidationEnabled =
                !isTest &&
                !parameters.containsKey("adapter_max_invalid_ad_validation_disabled")

            // Initialize the AppLovin SDK
            initParams.flatMap { params ->
                AppLovinInitializer.initializeSafely(resolveContext(context), params)
                // The SDK receives the resolved context, so the activity stored above is used
                // while it is still alive.
                success(Unit)
            }
        }
    }

    /**
     * This sets the same flags as initialize, so they reflect whichever of the two calls ran last.
     * It then applies consent and returns AppLovinInitializer.initialize's result for the parsed
     * MAX parameters. Unlike initialize, it leaves activityRef unchanged.
     */
    override suspend fun isInitialized(parameters: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> =
        AppLovinInitializer.validateChildDirected(parameters).flatMap { params ->
            // Latch adapter flags from the parameters.
            InitFlags.creativeJsonEnabled = parameters.containsKey("adapter_max_creative_json")
            InitFlags.logHtmlEnabled = !parameters.containsKey("adapter_max_log_html_disabled")
            InitFlags.logJsonEnabled = !parameters.containsKey("adapter_max_log_json_disabled")
            InitFlags.schedulePollEnabled = parameters.containsKey("adapter_max_schedule_poll_enabled")
            InitFlags.skipDuplicateInjectEnabled = !parameters.containsKey("adapter_max_skip_duplicate_inject_disabled")
            InitFlags.fixBannerDestroyEnabled = !parameters.containsKey("adapter_max_fix_banner_destroy_disabled")
            InitFlags.eventParamsAsString = parameters.containsKey("adapter_max_event_params_as_string")
            // Invalid-ad validation stays off in test mode.
            val isTest = AppLovinInitializer.currentParams?.isTest ?: false
            InitFlags.invalidAdValidationEnabled =
                !isTest &&
                !parameters.containsKey("adapter_max_invalid_ad_validation_disabled")

            AppLovinInitializer.applyConsent(resolveContext(context), LogTags.MAX_POB_TAG, parameters)
            // If parsing fails, that failure is returned in place of a Boolean.
            AppLovinInitParams.AppLovinInitParamsParser.parseMax(parameters).flatMap { initParams ->
                AppLovinInitializer.initialize(context, initParams)
            }
        }

    override fun trackEvent(event: AppEvent) {
        val activity = activityRef?.get()
        // Without a live activity there is no way to get the SDK instance here, so the event is
        // dropped after a warning.
        if (activity == null) {
            XMediatorLogger.warning(LogTags.MAX_POB_TAG) {
                "Failed to obtain activity from activityRef. Event ${event.name} won't be sent to AppLovin"
            }
            return
        }

        val rawParams = event.properties?.all
        // With eventParamsAsString set, Boolean, Int, Long and Double values become strings,
        // Strings pass through, and any other type is dropped. For example, {level=3, vip=true,
        // ratio=1.5f} becomes {level="3", vip="true"} because the Float is removed.
        val params =
            if (InitFlags.eventParamsAsString && rawParams != null) {
                rawParams
                    .mapNotNull { (k, v) ->
                        val value =
                            when (v) {
                                is Boolean -> v.toString()
                                is Int -> v.toString()
                                is Long -> v.toString()
                                is Double -> v.toString()
                                is String -> v
                                else -> null
                            }
                        value?.let { k to it }
                    }.toMap()
            } else {
                // Without the flag, values keep their types, and toString is applied to each one
                // at the tracking call below.
                rawParams
            }

        XMediatorLogger.debug(AppLovinInitializer.logTag) {
            "Tracking event ${event.name} with attributes $params"
        }

        AppLovinSdk.getInstance(activity).apply {
            // Null or empty attributes, including a map the conversion emptied, send the event by
            // name only.
            if (params.isNullOrEmpty()) {
                eventService.trackEvent(event.name)
            } else {
                eventService.trackEvent(event.name, params.mapValues { it.value.toString() })
            }
        }
    }

    /**
     * Only the user identifier is acted on; any other kind of userId property is ignored.
     */
    override fun update(configuration: MediationAdapterConfiguration) {
        XMediatorLogger.debug(LogTags.MAX_POB_TAG) { "Updating adapter $configuration" }

        when (val userId = configuration.userId) {
            is MediationAdapterProperty.Updated -> {
                val id = userId.value
                // Null or empty ids are ignored, so this cannot clear an identifier set earlier.
                // Nothing is set unless a live activity is stored.
                if (id.isNullOrEmpty().not()) {
                    activityRef?.get()?.let { activity ->
                        XMediatorLogger.debug(AppLovinInitializer.logTag) { "Setting user identifier to $id" }
                        AppLovinSdk.getInstance(activity).settings.userIdentifier = id
                    }
                }
            }
            else -> Unit
        }
    }

}
