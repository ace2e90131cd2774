/*
 * Gson maps a cached waterfall's snake_case JSON keys onto these fields; the waterfall ID and
 * instance list are declared non-null, while the timing values and notify params may be missing.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CachedWaterfallDTO(
    @SerializedName("waterfall_id")
    val waterfallId: String,
    @SerializedName("auto_refresh")
    val autoRefresh: Long?,
    @SerializedName("auto_load_delay")
    val autoloadDelay: Long?,
    @SerializedName("confidence_threshold")
    val confidenceThreshold: Long?,
    @SerializedName("confidence_timeout")
    val confidenceTimeout: Long?,
    @SerializedName("instances")
    val instances: List<WaterfallAdapterConfigDto>,
    @SerializedName("notify_params")
    val notifyParams: Map<String, Any>?
)
