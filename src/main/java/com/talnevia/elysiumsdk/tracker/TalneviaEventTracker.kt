/*
 * Routes the SDK's analytics events to Amplitude through IntegrationSDK, to Firebase Analytics,
 * and to AppsFlyer through AppsFlyerEventTracker, from one singleton that keeps no per-call state.
 * A typical track method builds a Bundle with a private builder and passes that one Bundle to
 * Amplitude and, for many events, to Firebase under the same name. It then builds a parallel map
 * for sendAppsFlyerEvent, which strips null values. The serving-state helpers add optional
 * onboarding and config dimensions to both payload forms and leave out nulls. Ad impressions also
 * report revenue to AppsFlyer and feed AdImpressionSessionTracker, and checkAppUpdate keeps the
 * last seen app version in the app_settings SharedPreferences.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONException
import org.json.JSONObject

/**
 * Amplitude + AppsFlyer tracking interface for SDK.
 * Provides a structured, type-safe API for logging analytics events.
 */
object TalneviaEventTracker {

    // AppsFlyer attribute keys
    object AfAttributeKeys {
        /**
         * Several entries here are used as event names rather than parameter keys: PAYWALL_VIEW,
         * TRIAL_CTA_CLICK, APP_OPEN, CONSENT_GAINED, PAYWALL_DISMISS, AD_IMPRESSION_FAILED,
         * CORE_FEATURE_USED and ONBOARDING_COMPLETE_AF. The first four also serve as the Amplitude
         * event names.
         */
        const val SCREEN_NAME         = "screen_name"
        const val SCREEN              = "af_att_screen"
        const val VARIATION_ID        = "af_att_variation_id"
        const val CONSENT_TYPE        = "consent_type"
        const val CONSENT_GAINED      = "consent_response"
        const val CONSENT_SOURCE      = "af_source"
        const val NEXT_SCREEN         = "next_screen"
        const val STEP                = "step"
        const val TOTAL_STEPS         = "total_steps"
        const val ONBOARDING_VARIANT  = "onboarding_variant_name"
        const val PAYWALL_ID          = "af_att_paywall_id"
        const val PRODUCT_ID          = "af_att_product_id"

        const val PLACEMENT           = "af_att_placement"
        const val VARIANT             = "af_att_variant"
        const val HAS_TRIAL           = "af_att_has_trial"


        const val ONBOARDING_START    = "onboarding_start"
        const val ONBOARDING_COMPLETE_AF = "onboarding_complete"

        /**
         * trackAppOpen logs under this value, so app opens reach Amplitude and AppsFlyer as
         * "session_start", not under EventNames.APP_OPEN.
         */
        const val APP_OPEN            = "session_start"
        const val PAYWALL_VIEW        = "paywall_view"

        const val TRIAL_CTA_CLICK     = "trial_cta_click"
        const val PAYWALL_DISMISS     = "paywall_dismiss"
        const val AD_IMPRESSION_FAILED = "ad_impression_failed"
        const val AD_IMPRESSION_SESSIONS = "ad_impression_sessions"
        const val REVIEW_GATING       = "review_gating"
        const val CORE_FEATURE_USED   = "core_feature_used"
        const val STATUS              = "status"
        /**
         * LAUNCH_SOURCE, PUSH_PROVIDER and NOTIFICATION_ID hold the same strings as their
         * AttributeKeys counterparts, so the app-open Bundle and the AppsFlyer map use matching
         * keys.
         */
        const val LAUNCH_SOURCE       = "launch_source"
        const val PUSH_PROVIDER       = "push_provider"
        const val NOTIFICATION_ID     = "notification_id"

        const val PAYWALL_CLOSE       = "paywall_close"
        const val PAYWALL_NAME        = "paywall_name"
    }

    // Attribute keys for Amplitude
    object AttributeKeys {
        // Core context
        const val PLACEMENT = "sng_att_placement"
        const val VARIATION_ID = "sng_att_variation_id"
        const val ACTION = "sng_att_action"
        const val CTA_TEXT = "sng_att_cta_text"
        const val NEXT_SCREEN = "sng_att_next_screen"
        /**
         * ONBOARDING_VARIANT, STEP and TOTAL_STEPS hold the same strings as in AfAttributeKeys, so
         * the onboarding Bundle and the AppsFlyer map name these fields identically.
         */
        const val ONBOARDING_VARIANT = "onboarding_variant_name"
        const val STEP = "step"
        const val TOTAL_STEPS = "total_steps"
        const val SUBSCRIPTION_PLAN = "sng_att_subscription_plan"

        // Subscriptions & payments
        const val PRODUCT_ID = "sng_att_product_id"
        const val PRICE = "sng_att_price"
        const val CURRENCY = "sng_att_currency"
        const val PAYWALL_ID = "sng_att_paywall_id"
        const val CTA_POSITION = "sng_att_cta_position"
        const val ERROR_CODE = "sng_att_error_code"
        const val ERROR_MESSAGE = "sng_att_error_message"

        // Consent tracking
        const val CONSENT_GRANTED = "consent_granted"

        // Firebase Analytics event names
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION = "ad_impression_trigger"
        /**
         * These two are event names, not attribute keys. trackAdImpression writes
         * "ad_impression_trigger" as a literal, and the failure name equals
         * EventNames.AD_IMPRESSION_FAILED.
         */
        const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED = "ad_impression_failed"

        // System/app context
        const val APP_VERSION = "app_version"
        const val DEVICE_MODEL = "device_model"
        const val OS_VERSION = "os_version"

        // App-level
        const val SCREEN_NAME = "screen_name"
        const val STATUS = "sng_att_status"
        const val LAUNCH_SOURCE = "launch_source"
        const val PUSH_PROVIDER = "push_provider"
        const val NOTIFICATION_ID = "notification_id"

        // Paywall
        const val PAYWALL_NAME = "sng_att_paywall_name"
    }

    /**
     * Event names for the Amplitude and Firebase calls. Some track methods take their event name
     * from AfAttributeKeys instead, so renaming an event may mean editing either object.
     */
    object EventNames {
        // Funnel & Engagement (Amplitude)
        const val ONBOARDING_COMPLETE = "onboarding_complete"
        const val ONBOARDING_PROCESS = "onboarding_process"
        const val PAYWALL_VIEW = "sng_paywall_viewed"
        const val PAYWALL_CLOSE = "paywall_on_close"
        const val PAYWALL_PURCHASE = "paywall_purchase"
        const val APP_OPEN = "app_open"

        // Paywall offer (Amplitude)
        const val PAYWALL_DISMISS = "paywall_dismiss"

        // Ad monetization events
        const val AD_IMPRESSION_FAILED = "ad_impression_failed"
        const val AD_IMPRESSION_SESSIONS = "ad_impression_sessions"

        // Product events (Amplitude)
        const val REVIEW_GATING = "review_gating"
        const val CORE_FEATURE_USE = "core_feature_used"
    }

    // ==================== Tracking Methods ====================

    /**
     * Tracks paywall view event with subscription details.
     */
    fun trackPaywallView(params: PaywallViewEventParams, context: Context) {
        // One Bundle serves both Amplitude and Firebase under the same event name. The AppsFlyer
        // map below repeats its keys, so all three receive matching fields, except that
        // sendAppsFlyerEvent drops any null values from the map.
        val bundle = createPaywallViewBundle(params)
        IntegrationSDK.logToAmplitude(bundle, AfAttributeKeys.PAYWALL_VIEW)

        FirebaseAnalytics.getInstance(context).logEvent(AfAttributeKeys.PAYWALL_VIEW, bundle)

        sendAppsFlyerEvent(AfAttributeKeys.PAYWALL_VIEW, buildMap<String, Any?> {
            put("placement",        params.placement.value)
            put("paywall_variant",  params.paywallVariant)
            put("has_trial_offer",  params.hasTrialOffer)
            put("product_id",       params.productId)
            put("price",            params.price)
            put("currency",         params.currency)
            put("period",           params.period)
            put("paywall_type",     params.paywallType.value)
            // Adds only the non-null serving-state values, under the same keys that
            // putServingState writes into the Bundle.
            putAll(servingState(params.servedContent, params.onboardingAttempt, params.configVariant))
        })
    }

    /**
     * Tracks paywall dismiss (X) event with offer details and time on paywall.
     */
    fun trackPaywallDismiss(params: PaywallDismissEventParams, context: Context) {
        // Amplitude and Firebase receive price as a double and time_on_paywall_ms as an int from
        // the Bundle, while AppsFlyer gets the raw parameter values in a map.
        val bundle = createPaywallDismissBundle(params)
        IntegrationSDK.logToAmplitude(bundle, EventNames.PAYWALL_DISMISS)

        FirebaseAnalytics.getInstance(context).logEvent(EventNames.PAYWALL_DISMISS, bundle)

        sendAppsFlyerEvent(AfAttributeKeys.PAYWALL_DISMISS, buildMap<String, Any?> {
            put("placement",          params.placement)
            put("paywall_variant",    params.paywallVariant)
            put("has_trial_offer",    params.hasTrialOffer)
            put("price",              params.price)
            put("currency",           params.currency)
            put("paywall_type",       params.paywallType.value)
            put("product_id",         params.productId)
            put("period",             params.period.value)
            put("dismiss_method",     params.dismissMethod.value)
            put("time_on_paywall_ms", params.timeOnPaywallMs)
            putAll(servingState(params.servedContent, params.onboardingAttempt, params.configVariant))
        })
    }

    /**
     * Tracks trial CTA click with duration metric.
     */
    fun trackPaywallCtaClick(params: PaywallCtaClickEventParams, context: Context) {
        // Unlike the Bundle built by createPaywallCtaClickBundle, the AppsFlyer map also carries
        // period, so only AppsFlyer receives that field for this event.
        val bundle = createPaywallCtaClickBundle(params)
        IntegrationSDK.logToAmplitude(bundle, AfAttributeKeys.TRIAL_CTA_CLICK)

        FirebaseAnalytics.getInstance(context).logEvent(AfAttributeKeys.TRIAL_CTA_CLICK, bundle)

        sendAppsFlyerEvent(AfAttributeKeys.TRIAL_CTA_CLICK, buildMap<String, Any?> {
            put("placement",          params.placement)
            put("paywall_variant",    params.paywallVariant)
            put("cta_label",          params.ctaLabel)
            put("has_trial_offer",    params.hasTrialOffer)
            put("paywall_type",       params.paywallType.value)
            put("product_selected",   params.productSelected)
            put("price",              params.price)
            put("currency",           params.currency)
            put("time_on_paywall_ms", params.timeOnPaywallMs)
            put("period",             params.period)
            putAll(servingState(params.servedContent, params.onboardingAttempt, params.configVariant))
        })
    }

    fun trackAdImpression(params: AdImpressionEventParams, context: Context) {
        // Impressions with zero or negative revenue stop here and reach no backend and no session
        // total; for example, revenueEur = 0.0 returns, while 0.0001 goes on. The warning is
        // written only when isDebuggableBuild() is true.
        if (params.revenueEur <= 0.0) {
            if (context.isDebuggableBuild()) {
                Log.w(
                    TAG,
                    "Ad impression dropped, non-positive revenue: " +
                            "${params.adFormat.value} from ${params.adNetwork}"
                )
            }
            return
        }
        // Every impression that passes the revenue check reaches Firebase as
        // ad_impression_trigger, whatever its mediation.
        val bundle = createAdImpressionBundle(params)
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression_trigger", bundle)

        // The standard ad_impression event is skipped when the mediation string starts with
        // lowercase "admob". Because the check is case-sensitive, "admob_max" is skipped while
        // "AdMob" still logs it.
        if (!params.adMediation.startsWith("admob", ignoreCase = false)) {
            FirebaseAnalytics.getInstance(context).logEvent("ad_impression", createFirebaseAdImpressionBundle(params))
        }
        // Revenue goes to AppsFlyer by calling AppsFlyerEventTracker directly rather than through
        // logAdRevenue below, with ad unit, format and placement as extra parameters.
        AppsFlyerEventTracker.logAdRevenue(
            monetizationNetwork = params.adNetwork,
            currency            = params.currency,
            amount              = params.revenueEur,
            additionalParameters = mapOf(
                "ad_unit"   to params.adUnit,
                "ad_format" to params.adFormat.value,
                "placement" to params.placement
            )
        )
        // Recording comes after the backend calls and after the revenue check, so only impressions
        // with positive revenue count toward the session summary.
        AdImpressionSessionTracker.record(params)
        if (context.isDebuggableBuild()) {
            Log.d(TAG, "Ad impression: ${params.adFormat.value}, ${params.revenueEur} ${params.currency}")
        }
    }

    /**
     * Tracks ad impression failure event.
     */
    fun trackAdImpressionFailed(params: AdImpressionFailedEventParams, context: Context) {
        // The same Bundle goes to Amplitude and Firebase as "ad_impression_failed", and the
        // AppsFlyer map mirrors its six keys.
        val bundle = createAdImpressionFailedBundle(params)
        IntegrationSDK.logToAmplitude(bundle, EventNames.AD_IMPRESSION_FAILED)
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.AD_IMPRESSION_FAILED, bundle)

        sendAppsFlyerEvent(AfAttributeKeys.AD_IMPRESSION_FAILED, buildMap {
            put("ad_unit",       params.adUnit)
            put("ad_network",    params.adNetwork)
            put("ad_format",     params.adFormat.value)
            put("error_code",    params.errorCode)
            put("error_message", params.errorMessage)
            put("placement",     params.placement)
        })
    }

    /**
     * Tracks ad impression session summary event.
     */
    fun trackAdImpressionSessions(params: AdImpressionSessionEventParams, context: Context) {
        // Only Amplitude receives the session summary; neither Firebase nor AppsFlyer is called
        // here.
        val bundle = createAdImpressionSessionBundle(params)
        IntegrationSDK.logToAmplitude(bundle, EventNames.AD_IMPRESSION_SESSIONS)
    }

    /**
     * Tracks the user's consent response.
     */
    fun trackAfConsentGained(consentType: String, consent_granted: Boolean) {
        // The payload mixes key sets: consent_type comes from AfAttributeKeys and consent_granted
        // from AttributeKeys. Amplitude and AppsFlyer both get these two keys under the event name
        // "consent_response".
        val bundle = Bundle().apply {
            putString(AfAttributeKeys.CONSENT_TYPE, consentType)
            putBoolean(AttributeKeys.CONSENT_GRANTED, consent_granted)
        }
        IntegrationSDK.logToAmplitude(bundle, AfAttributeKeys.CONSENT_GAINED)
        sendAppsFlyerEvent(AfAttributeKeys.CONSENT_GAINED, mapOf(
            AfAttributeKeys.CONSENT_TYPE to consentType,
            AttributeKeys.CONSENT_GRANTED to consent_granted
        ))
    }

    /**
     * Logs an app update event when the stored version differs from the installed one,
     * and stores the installed version on first run.
     */
    fun checkAppUpdate(context: Context?) {
        // With a null context, sharedPreferences and versionName are both null and lastVersion
        // reads as null. The first-run branch then runs against a null editor, so nothing is
        // stored or logged.
        val sharedPreferences = context?.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        val versionName = context?.packageManager
            ?.getPackageInfo(context.packageName, 0)
            ?.versionName
        val lastVersion = sharedPreferences?.getString("last_version", null)
        // On first run the installed version is stored and no event is logged. On later runs, a
        // stored "1.2" with "1.3" installed logs app_update_event with previous_version 1.2 and
        // new_version 1.3, then stores 1.3, so the event fires once per change.
        if (lastVersion == null) {
            sharedPreferences?.edit()?.putString("last_version", versionName)?.apply()
        } else if (lastVersion != versionName) {
            // update_timestamp is wall-clock milliseconds taken from System.currentTimeMillis().
            val bundle = bundleOf(
                "previous_version" to lastVersion,
                "new_version" to versionName,
                "update_timestamp" to System.currentTimeMillis()
            )
            IntegrationSDK.logToAmplitude(bundle, "app_update_event")
            // lastVersion is non-null here only when sharedPreferences was non-null, but the
            // compiler cannot infer that, so a safe call is used.
            sharedPreferences?.edit()?.putString("last_version", versionName)?.apply()
        }
    }

    // ==================== ONBOARDING EVENTS ====================

    /**
     * Tracks onboarding step progression.
     */
    fun trackOnboardingStart(step: Int,
                             onboarding_variant_name: String,
                             context: Context,
                             servedContent: String? = null,
                             onboardingAttempt: String? = null,
                             timeToConfigMs: Long? = null,
                             timeToFirstScreenMs: Long? = null,
                             configVariant: String? = null
                             ) {
        // The timing values are written only when supplied, so callers that omit them produce
        // events without those keys rather than with zeros.
        val bundle = Bundle().apply {
            putInt(AttributeKeys.STEP, step)
            putString(AttributeKeys.ONBOARDING_VARIANT, onboarding_variant_name)
            putServingState(servedContent, onboardingAttempt, configVariant)
            timeToConfigMs?.let { putLong(TIME_TO_CONFIG, it) }
            timeToFirstScreenMs?.let { putLong(TIME_TO_FIRST_SCREEN, it) }
        }
        // AppsFlyer is called before Amplitude and Firebase and gets the same keys and values as
        // the Bundle. All three backends use the event name onboarding_process.
        sendAppsFlyerEvent(EventNames.ONBOARDING_PROCESS, buildMap<String, Any?> {
            put(AfAttributeKeys.STEP,                  step)
            put(AfAttributeKeys.ONBOARDING_VARIANT,    onboarding_variant_name)
            putAll(servingState(servedContent, onboardingAttempt, configVariant))
            timeToConfigMs?.let { put(TIME_TO_CONFIG, it) }
            timeToFirstScreenMs?.let { put(TIME_TO_FIRST_SCREEN, it) }
        })
        IntegrationSDK.logToAmplitude(bundle, EventNames.ONBOARDING_PROCESS)
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.ONBOARDING_PROCESS, bundle)
    }

    /**
     * Tracks when user completes all onboarding steps and finishes successfully.
     */
    fun trackOnboardingComplete(
        totalSteps: Int,
        onboardingVariantName: String,
        context: Context,
        servedContent: String? = null,
        onboardingAttempt: String? = null,
        configVariant: String? = null,
        timeToConfigMs: Long? = null,
        timeToFirstScreenMs: Long? = null
    ) {
        // This follows the same shape as trackOnboardingStart, with total_steps in place of step.
        // The parameter order of configVariant and the timing values differs from
        // trackOnboardingStart, so named arguments keep calls matched.
        val bundle = Bundle().apply {
            putInt(AttributeKeys.TOTAL_STEPS, totalSteps)
            putString(AttributeKeys.ONBOARDING_VARIANT, onboardingVariantName)
            putServingState(servedContent, onboardingAttempt, configVariant)
            timeToConfigMs?.let { putLong(TIME_TO_CONFIG, it) }
            timeToFirstScreenMs?.let { putLong(TIME_TO_FIRST_SCREEN, it) }
        }
        // All three backends use the event name "onboarding_complete", reached through two
        // constants that hold the same string.
        sendAppsFlyerEvent(AfAttributeKeys.ONBOARDING_COMPLETE_AF, buildMap<String, Any?> {
            put(AfAttributeKeys.TOTAL_STEPS,              totalSteps)
            put(AfAttributeKeys.ONBOARDING_VARIANT,       onboardingVariantName)
            putAll(servingState(servedContent, onboardingAttempt, configVariant))
            timeToConfigMs?.let { put(TIME_TO_CONFIG, it) }
            timeToFirstScreenMs?.let { put(TIME_TO_FIRST_SCREEN, it) }
        })
        IntegrationSDK.logToAmplitude(bundle, EventNames.ONBOARDING_COMPLETE)
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.ONBOARDING_COMPLETE, bundle)
    }

    /**
     * Tracks review gating prompt result.
     */
    fun trackReviewGating(params: ReviewGatingEventParams, context: Context) {
        // Review gating results go only to Amplitude.
        val bundle = createReviewGatingBundle(params)
        IntegrationSDK.logToAmplitude(bundle, EventNames.REVIEW_GATING)
    }

    /**
     * Tracks use of a core feature. Resolves the gate source from the Selnodex feature gate.
     */
    fun trackCoreFeatureUse(params: CoreFeatureUseEventParams, context: Context) {
        // The gate source is looked up once and shared by the Bundle and the AppsFlyer map, so
        // both carry gate_source or both omit it.
        val gateSource = gateSourceOf(params.featureName)
        val bundle = createCoreFeatureUseBundle(params, gateSource)
        IntegrationSDK.logToAmplitude(bundle, EventNames.CORE_FEATURE_USE)
        FirebaseAnalytics.getInstance(context).logEvent(EventNames.CORE_FEATURE_USE, bundle)

        sendAppsFlyerEvent(AfAttributeKeys.CORE_FEATURE_USED, buildMap {
            put("feature_name"   , params.featureName)
            put("is_first_use"   , params.isFirstUse)
            gateSource?.let { put(GATE_SOURCE, it) }
        })
    }

    /**
     * Tracks share-related events.
     */
    fun trackShareEvent(context: Context, name: String, params: Bundle) {
        // The caller's Bundle and event name are passed to Amplitude unchanged; no keys are added.
        IntegrationSDK.logToAmplitude(params, name)
    }

    /**
     * Tracks app open events with the resolved launch source.
     */
    @JvmOverloads
    fun trackAppOpen(screenName: String, context: Context, launchIntent: Intent? = null) {
        // The launch source is the resolved source's name in lowercase, e.g. a name "PUSH" would
        // be sent as "push". What a null intent resolves to is decided by
        // AppLaunchSourceTracker.resolve.
        val launch = AppLaunchSourceTracker.resolve(launchIntent)
        val source = launch.source.name.lowercase()
        val appVersion = context.packageManager
            .getPackageInfo(context.packageName, 0).versionName

        // Only Amplitude receives app version, device model and OS version. The AppsFlyer map
        // below carries just the screen name, the launch source and the optional push fields.
        val bundle = Bundle().apply {
            putString(AttributeKeys.SCREEN_NAME, screenName)
            putString(AttributeKeys.APP_VERSION, appVersion)
            putString(AttributeKeys.DEVICE_MODEL, android.os.Build.MODEL)
            putString(AttributeKeys.OS_VERSION, android.os.Build.VERSION.RELEASE)
            putString(AttributeKeys.LAUNCH_SOURCE, source)
            // Push provider and notification id are added only when the resolved launch carries
            // them, and the same rule holds in both payloads.
            launch.pushProvider?.let { putString(AttributeKeys.PUSH_PROVIDER, it) }
            launch.notificationId?.let { putString(AttributeKeys.NOTIFICATION_ID, it) }
        }
        sendAppsFlyerEvent(AfAttributeKeys.APP_OPEN, buildMap {
            put(AfAttributeKeys.SCREEN_NAME,     screenName)
            put(AfAttributeKeys.LAUNCH_SOURCE,   source)
            launch.pushProvider?.let { put(AfAttributeKeys.PUSH_PROVIDER, it) }
            launch.notificationId?.let { put(AfAttributeKeys.NOTIFICATION_ID, it) }
        })
        IntegrationSDK.logToAmplitude(bundle, AfAttributeKeys.APP_OPEN)
    }

    // ==================== APPS FLYER RAW EVENT ====================

    /**
     * Forwards an AppsFlyer event with only its non-null parameters.
     */
    private fun sendAppsFlyerEvent(name: String, params: Map<String, Any?>) {
        // Null values are removed before the !! cast, so the cast cannot throw; e.g.
        // {placement=home, price=null} reaches AppsFlyer as {placement=home}. An all-null map is
        // still sent, as an empty parameter map.
        val clean = params.filterValues { it != null }
            .mapValues { it.value!! }
        AppsFlyerEventTracker.logEvent(name, clean)
    }

    // ==================== APPS FLYER AD REVENUE HELPER ====================

    /**
     * Reports ad revenue to AppsFlyer Ad Revenue API.
     */
    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        // When AppsFlyer is not initialized, the revenue is dropped with a warning and is not
        // retried later (see AppsFlyerEventTracker.logAdRevenue).
        AppsFlyerEventTracker.logAdRevenue(monetizationNetwork, currency, amount, mediation, additionalParameters)
    }

    // ==================== HELPER METHODS ====================

    /**
     * Generic helper to create event attributes JSONObject.
     */
    @Throws(JSONException::class)
    fun createAttributes(vararg pairs: Pair<String, Any?>): JSONObject {
        // Pairs are put in order, so a repeated key keeps its last value. With org.json a null
        // value removes the key instead of storing it, and a non-finite double makes put throw
        // JSONException.
        val attributes = JSONObject()
        pairs.forEach { (key, value) ->
            attributes.put(key, value)
        }
        return attributes
    }

    /**
     * Generic helper to send an analytics event.
     */
    private fun sendEvent(eventName: String, attributes: JSONObject) {
        // A failure in the send is logged and swallowed, so it never reaches the caller.
        try {
            // Every value is flattened to a string with toString, so numbers and booleans arrive
            // at Amplitude as text.
            val bundle = Bundle()
            attributes.keys().forEach { key -> bundle.putString(key, attributes.opt(key)?.toString()) }
            IntegrationSDK.logToAmplitude(bundle, eventName)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error sending event '$eventName': ${e.message}", e)
        }
    }

    // ==================== BUILDER METHODS ====================

    /**
     * Creates Bundle for trackAdImpression (Firebase only).
     * Single responsibility: build Bundle with all attributes.
     */
    private fun createAdImpressionBundle(params: AdImpressionEventParams): Bundle {
        // This is the Firebase-only payload for the internal ad_impression_trigger event, with
        // revenue stored under "value" as a double.
        return Bundle().apply {
            putString("ad_unit", params.adUnit)
            putString("ad_network", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            putDouble("value", params.revenueEur)
            putString("currency", params.currency)
            putString("placement", params.placement)
        }
    }

    private fun createFirebaseAdImpressionBundle(params: AdImpressionEventParams): Bundle {
        return Bundle().apply {
            putString("ad_platform", params.adMediation)
            putString("ad_source", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            // ad_unit_name falls back to placement when adUnit is empty or only whitespace; e.g.
            // adUnit "" with placement "home_banner" gives "home_banner".
            putString("ad_unit_name", params.adUnit.ifBlank { params.placement })
            putString("currency", params.currency)
            putDouble("value", params.revenueEur)
        }
    }

    /**
     * Null arguments are stored as null entries rather than left out.
     */
    private fun createPaywallCloseBundle(paywallName: String?, placement: String?, source: String?): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("placement", placement)
            putString("source", source)
        }
    }

    /**
     * Creates Bundle for trackPaywallView (Amplitude + Firebase).
     */
    private fun createPaywallViewBundle(params: PaywallViewEventParams): Bundle {
        return Bundle().apply {
            // Here price is stored as a string, while the dismiss and CTA bundles store it as a
            // double, so the same key can carry different types across paywall events.
            putString("placement",        params.placement.value)
            putString("paywall_variant",  params.paywallVariant)
            putBoolean("has_trial_offer", params.hasTrialOffer)
            putString("price",            params.price)
            putString("currency",         params.currency)
            putString("product_id",       params.productId)
            putString("period",           params.period)
            putString("paywall_type",     params.paywallType.value)
            putServingState(params.servedContent, params.onboardingAttempt, params.configVariant)
        }
    }

    /**
     * Creates Bundle for trackPaywallDismiss (Amplitude + Firebase).
     */
    private fun createPaywallDismissBundle(params: PaywallDismissEventParams): Bundle {
        return Bundle().apply {
            putString("placement",          params.placement)
            putString("paywall_variant",    params.paywallVariant)
            putBoolean("has_trial_offer",   params.hasTrialOffer)
            putDouble("price",              params.price)
            putString("currency",           params.currency)
            putString("paywall_type",       params.paywallType.value)
            putString("product_id",         params.productId)
            putString("period",             params.period.value)
            putString("dismiss_method",     params.dismissMethod.value)
            putInt("time_on_paywall_ms",    params.timeOnPaywallMs)
            putServingState(params.servedContent, params.onboardingAttempt, params.configVariant)
        }
    }

    /**
     * Creates Bundle for trackPaywallCtaClick (Amplitude + Firebase).
     */
    private fun createPaywallCtaClickBundle(params: PaywallCtaClickEventParams): Bundle {
        return Bundle().apply {
            putString("placement",          params.placement)
            putString("paywall_variant",    params.paywallVariant)
            putString("cta_label",          params.ctaLabel)
            putBoolean("has_trial_offer",   params.hasTrialOffer)
            putString("paywall_type",       params.paywallType.value)
            putString("product_selected",   params.productSelected)
            putDouble("price",              params.price)
            putString("currency",           params.currency)
            putInt("time_on_paywall_ms",    params.timeOnPaywallMs)
            putServingState(params.servedContent, params.onboardingAttempt, params.configVariant)
        }
    }

    /**
     * Creates Bundle for trackAdImpressionFailed (Amplitude + Firebase).
     */
    private fun createAdImpressionFailedBundle(params: AdImpressionFailedEventParams): Bundle {
        return Bundle().apply {
        putString("ad_unit", params.adUnit)
        putString("ad_network", params.adNetwork)
        putString("ad_format", params.adFormat.value)
        putString("error_code", params.errorCode)
        putString("error_message", params.errorMessage)
        putString("placement", params.placement)
        }
    }

    /**
     * Creates Bundle for trackAdImpressionSessions (Amplitude only).
     */
    private fun createAdImpressionSessionBundle(params: AdImpressionSessionEventParams): Bundle {
        return Bundle().apply {
            // Counts and revenue are copied from the params as given; no totals are computed here.
            putInt("impressions_count", params.impressionsCount)
            putDouble("ad_revenue_eur_session", params.adRevenueEurSession)
            putInt("banner_count", params.bannerCount)
            putInt("interstitial_count", params.interstitialCount)
            putInt("rewarded_count", params.rewardedCount)
            putInt("native_count", params.nativeCount)
            putInt("app_open_count", params.appOpenCount)
        }
    }

    /**
     * Creates Bundle for trackReviewGating (Amplitude only).
     */
    private fun createReviewGatingBundle(params: ReviewGatingEventParams): Bundle {
        return Bundle().apply {
            // result is always written, while rating_value and share_result are present only when
            // the params carry them.
            putString("result", params.result.value)
            params.ratingValue?.let { putInt("rating_value", it) }
            params.shareResult?.let { putString("share_result", it.value) }
        }
    }

    /**
     * Looks up the Selnodex feature gate for a feature name and returns the gate's
     * feature name that matches it ignoring case, or null if no match is found.
     */
    private fun gateSourceOf(featureName: String): String? =
        IntegrationSDK.getFeatureGate(featureName)
            ?.featureNames
            ?.firstOrNull { it.equals(featureName, ignoreCase = true) }

    /**
     * Creates Bundle for trackCoreFeatureUse (Amplitude + Firebase).
     */
    private fun createCoreFeatureUseBundle(params: CoreFeatureUseEventParams, gateSource: String?): Bundle {
        return Bundle().apply {
            putString("feature_name",  params.featureName)
            putBoolean("is_first_use", params.isFirstUse)
            // gate_source is left out entirely when no gate name matched.
            gateSource?.let { putString(GATE_SOURCE, it) }
        }
    }



    private const val TAG = "SingularEventTracker"

    // Serving-state keys attached to analytics events; null values are left out.
    private const val SERVED_CONTENT = "served_content"
    private const val ONBOARDING_ATTEMPT = "onboarding_attempt"
    private const val CONFIG_VARIANT = "config_variant"
    /**
     * The two timing keys are used only by the onboarding events. The serving keys above are
     * shared by the onboarding and paywall events.
     */
    private const val TIME_TO_CONFIG = "time_to_config"
    private const val TIME_TO_FIRST_SCREEN = "time_to_first_screen"

    /** Puts only the non-null serving-state dimensions onto a Bundle. */
    private fun Bundle.putServingState(servedContent: String?, onboardingAttempt: String?, configVariant: String?) {
        // A missing value leaves no key at all, so Amplitude and Firebase never see a null for
        // these dimensions.
        servedContent?.let { putString(SERVED_CONTENT, it) }
        onboardingAttempt?.let { putString(ONBOARDING_ATTEMPT, it) }
        configVariant?.let { putString(CONFIG_VARIANT, it) }
    }

    /** Builds a string-keyed map of the non-null serving-state dimensions for AppsFlyer. */
    private fun servingState(servedContent: String?, onboardingAttempt: String?, configVariant: String?): Map<String, Any?> = buildMap {
        // The map holds only non-null values, so sendAppsFlyerEvent has nothing to drop from this
        // part of a payload.
        servedContent?.let { put(SERVED_CONTENT, it) }
        onboardingAttempt?.let { put(ONBOARDING_ATTEMPT, it) }
        configVariant?.let { put(CONFIG_VARIANT, it) }
    }

    // Key for the feature gate source resolved from the Selnodex feature gate.
    private const val GATE_SOURCE = "gate_source"

}
