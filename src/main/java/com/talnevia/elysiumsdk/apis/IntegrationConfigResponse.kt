/*
 * Describes the integration configuration for one app build and platform, mapped from snake_case
 * JSON keys onto Kotlin properties through Gson SerializedName annotations. Vendor sections are
 * typed config objects, while groups and ag_config stay as raw Gson trees that readers must parse
 * themselves.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class IntegrationConfigResponse(
    @SerializedName("bundle_id") val bundleId: String,
    @SerializedName("os") val os: String,
    @SerializedName("minimum_app_version") val minimumAppVersion: String?,
    @SerializedName("force_update_date") val forceUpdateDate: String?,
    @SerializedName("backdoor") val backdoor: Boolean = false,
    @SerializedName("store_page") val storePage: String?,
    val datadog: DatadogConfig,
    val amplitude: AmplitudeConfig,
    val singular: SingularConfig,
    @SerializedName("one_signal") val oneSignal: OneSignalConfig,
    @SerializedName("apps_flyer") val appsFlyer: AppFlyerConfig,
    @SerializedName("selnodex") val selnodex: SelnodexConfig? = null,
    @SerializedName("onboarding_experience") val onboardingExperience: OnboardingExperienceConfig? = null,
    @SerializedName("tagline") val tagline: TaglineConfig? = null,
    @SerializedName("serp_api") val serpApi: SerpApiConfig? = null,
    @SerializedName("google_places") val googlePlaces: GooglePlacesConfig? = null,
    @SerializedName("whitelisted_users") val whitelistedUsers: List<String> = emptyList(),
    @SerializedName("blacklisted_users") val blacklistedUsers: List<String> = emptyList(),
    @SerializedName("qa_users") val qaUsers: List<String> = emptyList(),
    @SerializedName("groups") val groups: JsonArray? = null,
    @SerializedName("ag_config") val agConfig: JsonObject? = null,
    @SerializedName("from_cache") val fromCache: Boolean = false,
    @SerializedName("cache_ttl_seconds") val cacheTtlSeconds: Long? = null,
    @SerializedName("cache_available") val cacheAvailable: Boolean = false
)
