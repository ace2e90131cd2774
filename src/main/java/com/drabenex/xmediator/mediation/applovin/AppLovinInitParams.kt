/*
 * Turns the loosely typed configuration map of the AppLovin or MAX adapter into an immutable
 * AppLovinInitParams. It returns InvalidConfiguration inside an Either when the map is null or has
 * no usable sdk_key. Most settings are flags turned on just by a key being present, while a few
 * string values are parsed into sets or maps. Parsing also writes the per-format auto-retry
 * switches in the companion, so those process-wide values reflect whichever map was parsed last.
 */
package com.drabenex.xmediator.mediation.applovin

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.mediation.applovin.internal.LogTags

data class AppLovinInitParams(
    val sdkKey: String,
    val userId: String?,
    val isTest: Boolean,
    val isVerbose: Boolean,
    val mediationName: String,
    val versionName: String?,
    val initializationAdUnits: Set<String>?,
    val categoryLogging: Category,
    val enableBlackScreenFixes: Boolean,
    val enableByPassInitValidation: Boolean,
    val muteAds: Boolean,
    val adaptersCanBeDisabled: Boolean,
    val adaptersCanBeNotInitialized: Boolean,
    val adaptersDisabled: Set<String>?,
    val userSdkInitializedFlagDisabled: Boolean,
    val disableB2BAdUnitsString: String?,
    val creativeDebugger: Boolean,
    val extraParams : Map<String, String>,
) {
    companion object {
        /**
         * Shared by every instance and written on each parse of a non-null map, even one that then
         * fails the sdk_key check; an absent key resets the flag to false.
         */
        var disableNativeAutoRetries: Boolean = false
        var disableInterstitialAutoRetries: Boolean = false
        var disableRewardedAutoRetries: Boolean = false
        var disableBannerAutoRetries: Boolean = false
        var disableMrecAutoRetries: Boolean = false
    }

    object AppLovinInitParamsParser {
        fun parse(
            mediationName: String,
            versionName: String?,
            category: Category,
            params: Map<String, Any?>?
        ): Either<AdapterLoadError, AppLovinInitParams> =
            when {
                params != null -> {
                    // Each value read with as String? must be a String or null; any other type
                    // makes the cast throw instead of producing an error result.
                    val sdkKey = params["sdk_key"] as String?
                    val userId = params["adapter_user_id"] as String?
                    val isTest = (params["test"] as String?)?.toBoolean() ?: false
                    val isVerbose = (params["verbose"] as String?)?.toBoolean() ?: false
                    // Presence-only flag: the key turns it on even when its value is null or
                    // "false".
                    val enableBlackScreenFixes = params.containsKey("adapter_applovin_fix_black_screen")
                    // Requires both the APPLOVIN_TAG category and the key; parseMax passes MAX_TAG
                    // as category.
                    val enableByPassInitValidation = category == LogTags.APPLOVIN_TAG &&
                        params.containsKey("adapter_applovin_bypass_init_validation")
                    // Comma list with each entry trimmed and duplicates merged, so "a, b,a" gives
                    // {a, b}; empty pieces are kept, so "a,,b" also yields an empty string.
                    val initializationAdUnits = (params["init_ad_units"] as String?)
                        ?.split(",")
                        ?.map {
                            val value = it.trim()
                            value
                        }?.toSet()
                    val adaptersCanBeDisabled = params.containsKey("adapter_max_adapters_can_be_disabled")
                    val adaptersCanBeNotInitialized =
                        params.containsKey("adapter_max_adapters_can_not_be_initialized")
                    val userSdkInitializedFlagDisabled =
                        params.containsKey("use_sdk_initialized_flag_disabled") || params.containsKey("adapter_max_use_sdk_initialized_flag_disabled")
                    // Built only when either permission key is present, from every key with the
                    // adapter_max_ prefix and not just those ending in _disabled:
                    // adapter_max_vungle_disabled becomes vungle, and
                    // adapter_max_creative_debugger becomes creative_debugger.
                    val adaptersDisabled = if (adaptersCanBeDisabled || adaptersCanBeNotInitialized) {
                        params.keys.filter { it.startsWith("adapter_max_") }
                            .map {
                                it.removePrefix("adapter_max_")
                                    .removeSuffix("_disabled")
                            }
                            .toSet()
                    } else {
                        null
                    }
                    val disableB2BAdUnitsString = params["disabled_b2b_ad_units"] as String?
                    val muteAds = params.containsKey("adapter_mute_ads")
                    val creativeDebugger = params.containsKey("adapter_max_creative_debugger")
                    disableInterstitialAutoRetries = params.containsKey("adapter_max_disable_auto_retries_itt")
                    disableRewardedAutoRetries = params.containsKey("adapter_max_disable_auto_retries_rew")
                    disableBannerAutoRetries = params.containsKey("adapter_max_disable_auto_retries_ban")
                    disableMrecAutoRetries = params.containsKey("adapter_max_disable_auto_retries_apo")
                    disableNativeAutoRetries = params.containsKey("adapter_max_disable_auto_retries_nat")
                    // Takes the iep entry only if it is a map, keeping pairs whose key and value
                    // are both strings and dropping the rest; a missing or non-map iep gives an
                    // empty map.
                    val extraParams: Map<String, String> =
                        (params["iep"] as? Map<*, *>)?.map { (k, v) ->
                            (k as? String)?.let { key ->
                                (v as? String)?.let { value ->
                                    (key to value)
                                }
                            }
                        }?.filterNotNull()?.toMap() ?: emptyMap()
                    when {
                        // A blank key such as "  " fails like a missing one, and by this point the
                        // companion flags above have already been assigned.
                        sdkKey == null || sdkKey.isBlank() -> error(AdapterLoadError.InvalidConfiguration)
                        else -> success(AppLovinInitParams(
                            sdkKey = sdkKey,
                            userId = userId,
                            isTest = isTest,
                            isVerbose = isVerbose,
                            mediationName = mediationName,
                            versionName = versionName,
                            initializationAdUnits = initializationAdUnits,
                            categoryLogging = category,
                            enableBlackScreenFixes = enableBlackScreenFixes,
                            enableByPassInitValidation = enableByPassInitValidation,
                            muteAds = muteAds,
                            adaptersCanBeDisabled = adaptersCanBeDisabled,
                            adaptersCanBeNotInitialized = adaptersCanBeNotInitialized,
                            adaptersDisabled = adaptersDisabled,
                            userSdkInitializedFlagDisabled = userSdkInitializedFlagDisabled,
                            disableB2BAdUnitsString = disableB2BAdUnitsString,
                            creativeDebugger = creativeDebugger,
                            extraParams = extraParams
                        ))
                    }
                }

                else -> error(AdapterLoadError.InvalidConfiguration)
            }

        /**
         * Shortcut for the MAX path: fixes the mediation name to max, leaves versionName null and
         * logs under MAX_TAG.
         */
        fun parseMax(params: Map<String, Any?>): Either<AdapterLoadError, AppLovinInitParams> {
            return parse(
                mediationName = "max",
                versionName = null,
                category = LogTags.MAX_TAG,
                params = params
            )
        }
    }
}
