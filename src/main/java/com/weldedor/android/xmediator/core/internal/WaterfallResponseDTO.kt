/*
 * Maps a waterfall response from JSON through Gson's SerializedName keys, using nullable fields
 * for settings that may be absent. withCacheReason copies a response with a new instance list and
 * cacheReason set to CACHED_WATERFALL.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class WaterfallResponseDTO(
    @SerializedName(value = "waterfall_id")
    val waterfallId: String,
    @SerializedName(value = "auto_refresh")
    val autoRefresh: Long?,
    @SerializedName(value = "auto_load_delay")
    val autoloadDelay: Long?,
    @SerializedName(value = "confidence")
    val confidence: Confidence?,
    @SerializedName(value = "instances")
    val instances: List<WaterfallAdapterConfigDto>,
    @SerializedName(value = "notify_params")
    val notifyParams: Map<String, Any>?,
    @SerializedName(value = "next_phase")
    val nextPhase: NextPhaseDTO? = null,
    @SerializedName(value = "sbic")
    val serverBidsInstanceCaching: Boolean?,
    @SerializedName(value = "cache_reason")
    val cacheReason: String?,
    @SerializedName(value = "extra_time")
    val resolutionExtraTime: Long?,
) {
    companion object {
        /**
         * This is the value that withCacheReason writes into cacheReason.
         */
        const val CACHED_WATERFALL = "cr"

        /**
         * nextPhase is not passed, so the copy always has it as null, and every other field except
         * instances and cacheReason is kept. Because the function is declared in the companion,
         * callers need the companion in scope to use it.
         */
        fun WaterfallResponseDTO.withCacheReason(instances: List<WaterfallAdapterConfigDto>) =
            WaterfallResponseDTO(
                waterfallId = waterfallId,
                autoRefresh = autoRefresh,
                autoloadDelay = autoloadDelay,
                confidence = confidence,
                instances = instances,
                notifyParams = notifyParams,
                serverBidsInstanceCaching = serverBidsInstanceCaching,
                cacheReason = CACHED_WATERFALL,
                resolutionExtraTime = resolutionExtraTime,
            )
    }
}
