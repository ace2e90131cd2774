/*
 * Defines the event records that are serialized to JSON through Gson, with @SerializedName mapping
 * each Kotlin field to its JSON key. A PluginEvent can carry a whole Waterfall record as its
 * lifecycle payload.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so these four nested data classes are the only subtypes, and a when over AdEvent can be
 * exhaustive without an else branch.
 */
internal sealed class AdEvent {

    /**
     * Properties and custom default to null, so an event can be built from the name alone.
     */
    data class AppEvent(
        @SerializedName("name") private val customName: String,
        @SerializedName("properties") private val properties: Map<String, Any>? = null,
        @SerializedName("custom") private val custom: Boolean? = null
    ) : AdEvent()

    /**
     * The two sets keep placement ids and capping rule ids free of duplicates.
     */
    data class AdOpportunity(
        @SerializedName("type") private val type: String,
        @SerializedName("ad_space") private val adSpace: String?,
        @SerializedName("is_ready") private val isReady: Boolean,
        @SerializedName("is_capped") private val isCapped: Boolean,
        @SerializedName("ready_placements") private val placementsReady: Set<String>,
        @SerializedName("capping_rules") private val activeRuleIds: Set<String>
    ) : AdEvent()

    /**
     * The fields are private, so only reflective serialization such as Gson reads them. The
     * nullable fields may be left empty, but the lists and maps must always be supplied, even if
     * they hold nothing.
     */
    data class Waterfall(
        @SerializedName("placement_id") private val placementId: String,
        @SerializedName("lifecycle_id") private val lifecycleId: String,
        @SerializedName("waterfall_id") private val waterfallId: String,
        @SerializedName("waterfall_result") private val waterfall: List<AdEventDto>?,
        @SerializedName("waterfall_position") private val waterfallPosition: Int?,
        @SerializedName("winning_instance") private val winningInstance: AdEventDto?,
        @SerializedName("instance_result_type") private val waterfallResultType: String,
        @SerializedName("extra_instances") private val extraInstances: List<AdEventDto>,
        @SerializedName("extra_instances_type") private val extraInstanceType: String,
        @SerializedName("discarded_bid_instances") private val discardedCachedInstances: List<DiscardedCachedInstanceDto>?,
        @SerializedName("waterfall_info") private val waterfallInfoDto: WaterfallInfoDto?,
        @SerializedName("custom_event_properties") private val customEventProperties: Map<String, Any>,
        @SerializedName("type") private val type: String,
        @SerializedName("stats") private val stats: Map<String, Any>,
        @SerializedName("notify_params") private val notifyParams: Map<String, Any>,
        @SerializedName("show_details") private val showDetails: ShowDetailsDto?,
        @SerializedName("lcs") private val lifecycleScope: ImpressionCounterDto,
        @SerializedName("opportunity_id") private val opportunityId: String?,
        @SerializedName("iaf") private val iafInfo: SequenceConfig?
    ) : AdEvent()

    /**
     * Unlike the other events, its fields are public. Properties stays a raw JsonObject, and
     * lifecyclePayload can nest a whole Waterfall event.
     */
    data class PluginEvent(
        @SerializedName("name") val name: String,
        @SerializedName("source") val source: String,
        @SerializedName("sub_event") val subEvent: String,
        @SerializedName("properties") val properties: JsonObject?,
        @SerializedName("lifecycle_payload") val lifecyclePayload: Waterfall?
    ) : AdEvent()
}
