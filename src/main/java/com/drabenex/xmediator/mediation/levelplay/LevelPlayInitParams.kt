/*
 * Turns a loosely typed configuration map into a typed LevelPlayInitParams, failing with
 * AdapterLoadError.InvalidConfiguration only when "app_key" is absent. Every other setting has a
 * fallback, so a missing or malformed value never makes parsing fail. Boolean settings are read in
 * one of two ways: most go through toString().toBoolean(), which is true only for "true" in any
 * letter case, while a few are enabled just by their key being present. Consent is parsed
 * separately by Consent.fromParams from the same map.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayInitParams(
    val verbose: Boolean,
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    val autoReloadFullscreenDisabled: Boolean,
    val automaticRewardedDisabled: Boolean,
    val enableDebugLogs: Boolean,
    val useNewRewardedAPI: Boolean,
    val consent: Consent,
    val priceFloor: Double?,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: Set<String>?,
    val userCustomProperties: Map<String, Any>,
    val invalidAdValidationDisabled: Boolean,
) {
    companion object {
        fun fromParams(
            params: Map<String, Any?>,
        ): Either<AdapterLoadError, LevelPlayInitParams> {
            // The value is stringified, so a non-string entry such as a number still becomes an
            // app key; only a missing key or a null value leads to the error.
            val appKey = params["app_key"]?.toString()
                ?: return AdapterLoadError.InvalidConfiguration.error()
            val verbose = params["verbose"]?.toString()?.toBoolean() ?: false
            val test = params["test"]?.toString()?.toBoolean() ?: false
            val userId = params["adapter_user_id"]?.toString()
            // A non-numeric value becomes a null price floor rather than an error.
            val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
            val enableIntegrationTestSuite = params["adapter_levelplay_test_suite"]?.toString()?.toBoolean() ?: false
            val autoReloadFullscreenDisabled = params["adapter_levelplay_reload_fullscreen_disabled"]?.toString()?.toBoolean() ?: false
            val automaticRewardedDisabled = params["adapter_levelplay_auto_rewarded_disabled"]?.toString()?.toBoolean() ?: false
            val enableDebugLogs = params["adapter_irs_debug_logs"]?.toString()?.toBoolean() ?: false
            val newRewardedApiDisabled = params["adapter_levelplay_new_rewarded_api_disabled"]?.toString()?.toBoolean() ?: false
            // Presence-based flag: even a value of "false" turns this on.
            val adaptersCanBeDisabled = params.containsKey("adapter_levelplay_adapters_can_be_disabled")
            // The "test" flag also forces invalid-ad validation off, whatever this key holds.
            val invalidAdValidationDisabled = params.containsKey("adapter_levelplay_invalid_ad_validation_disabled") || test

            // Every "adapter_levelplay_" key is stripped of its prefix and cut at "_disabled". A
            // name is kept only if no underscore remains. For example,
            // "adapter_levelplay_admob_disabled" yields "admob", while
            // "adapter_levelplay_reload_fullscreen_disabled" yields "reload_fullscreen" and is
            // dropped. A prefixed key without the suffix, such as "adapter_levelplay_foo", still
            // yields "foo".
            val adaptersDisabled = if (adaptersCanBeDisabled) {
                params.filterKeys { it.startsWith("adapter_levelplay_") }
                    .mapKeys { it.key.substringAfter("adapter_levelplay_").substringBefore("_disabled") }
                    .keys
                    .filter { !it.contains("_") }
                    .toSet()
            } else {
                // Null here, not an empty set, tells callers that disabling adapters was not
                // enabled at all.
                null
            }

            val userCustomProperties = if (params.containsKey("adapter_levelplay_user_custom_properties_enabled")) {
                // A value that is not a Map, or is missing, gives an empty map rather than an
                // error.
                params["adapter_user_custom_properties"] as? Map<String, Any> ?: emptyMap()
            } else {
                emptyMap()
            }

            return LevelPlayInitParams(
                verbose = verbose,
                appKey = appKey,
                userId = userId,
                enableIntegrationTestSuite = enableIntegrationTestSuite,
                autoReloadFullscreenDisabled = autoReloadFullscreenDisabled,
                automaticRewardedDisabled = automaticRewardedDisabled,
                enableDebugLogs = enableDebugLogs,
                useNewRewardedAPI = !newRewardedApiDisabled,
                consent = Consent.fromParams(params),
                priceFloor = priceFloor,
                adaptersCanBeDisabled = adaptersCanBeDisabled,
                adaptersDisabled = adaptersDisabled,
                userCustomProperties = userCustomProperties,
                invalidAdValidationDisabled = invalidAdValidationDisabled
            ).success()
        }
    }
}
