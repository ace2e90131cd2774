/*
 * Gson request body sent to ask for a waterfall. It bundles session and lifecycle ids, app, SDK
 * and device info, consent and user properties, and prebids. It also carries lifetime, lifecycle
 * and session counters, cache state, and behavioral and past-session reports. Only placementId and
 * type can be read from outside; the other fields exist only to be serialized.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all constructor fields. Under Gson's default
 * settings, nullable fields that are null are left out of the JSON.
 */
internal data class WaterfallRequestDTO(
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("app") private val app: AppInfo,
    @SerializedName("sdk") private val sdk: SdkInfo,
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("lifecycle_id") private val lifecycleId: String,
    @SerializedName("type") val type: String,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean,
    @SerializedName("stats") private val stats: Map<String, Any>,
    @SerializedName("prebids") private val prebids: List<PrebidDTO>,
    @SerializedName("device") private val device: DeviceDTO?,
    @SerializedName("app_status") private val appStatus: AppStatus2?,
    @SerializedName("placement_size") private val placementSize: PlacementSizeDTO?,
    @SerializedName("user_properties") private val userProperties: UserPropertiesDto,
    @SerializedName("custom_event_properties") private val customProperties: Map<String, Any>,
    @SerializedName("consent") private val consentInformation: ConsentPayload,
    @SerializedName("lts") private val lifetimeScopeDto: SessionStatsDto?,
    @SerializedName("lcs") private val lifecycleScopeDto: ImpressionCounterDto,
    @SerializedName("sns") private val sessionScopeDto: SessionScopeDto?,
    @SerializedName("cache") private val cachesState: CachesStateDTO?,
    @SerializedName("tfs") private val behavioralStatsReportTimeSeries: List<WaterfallConfig>?,
    @SerializedName("lss") private val lastSessionsReport: List<SessionReport>?,
    @SerializedName("debugging") private val debugging: DebuggingDTO?
)
