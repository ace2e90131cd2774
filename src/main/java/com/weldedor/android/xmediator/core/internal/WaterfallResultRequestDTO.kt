/*
 * Describes the JSON body that reports one waterfall's outcome, with Gson wire keys set by
 * SerializedName so property names can differ from them. It bundles session, app, SDK, device,
 * consent and user data with the per-instance results, the optional winner and the extra
 * instances.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Renaming a property leaves its wire key unchanged, while editing an annotation changes the
 * payload. For example, discardedCachedInstances is written as discarded_bid_instances, and
 * several keys are short forms such as lcs, lts, sns, tfs and lss. With Gson's default settings,
 * nullable fields that are null are left out of the output. The maps typed String to Any are
 * serialized according to the runtime type of each value.
 */
internal data class WaterfallResultRequestDTO(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("app") val appInfo: AppInfo,
    @SerializedName("sdk") val sdkInfo: SdkInfo,
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("lifecycle_id") val lifecycleId: String,
    @SerializedName("waterfall_id") val waterfallId: String,
    @SerializedName("test") val test: Boolean,
    @SerializedName("verbose") val verbose: Boolean,
    @SerializedName("waterfall_result") val waterfall: List<AdEventDto>,
    @SerializedName("winning_instance") val winningInstance: AdEventDto?,
    @SerializedName("custom_event_properties") val customEventProperties: Map<String, Any>,
    @SerializedName("user_properties") val userProperties: UserPropertiesDto,
    @SerializedName("type") val type: String,
    @SerializedName("device") val device: DeviceDTO,
    @SerializedName("stats") val stats: Map<String, Any>,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>,
    @SerializedName("extra_instances") val extraInstances: List<AdEventDto>,
    @SerializedName("extra_instances_type") val extraInstanceType: String,
    @SerializedName("instance_result_type") val waterfallResultType: String,
    @SerializedName("consent") val consentInformation: ConsentPayload,
    @SerializedName("lcs") val lifecycleScope: ImpressionCounterDto,
    @SerializedName("lts") val lifetimeScope: SessionStatsDto?,
    @SerializedName("next_phase") val nextPhase: NextPhaseDTO,
    @SerializedName("discarded_bid_instances")
    val discardedCachedInstances: List<DiscardedCachedInstanceDto>?,
    @SerializedName("sns") val sessionScopeDto: SessionScopeDto?,
    @SerializedName("cache") val cachesState: CachesStateDTO?,
    @SerializedName("waterfall_info") val waterfallInfo: WaterfallInfoDto?,
    @SerializedName("tfs") val behavioralStatsReportTimeSeries: List<WaterfallConfig>?,
    @SerializedName("lss") val lastSessionsReport: List<SessionReport>?,
)
