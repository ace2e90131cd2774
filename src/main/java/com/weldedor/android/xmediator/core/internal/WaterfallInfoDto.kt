package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Waterfall information; [cacheReason] is serialized as `cr`.
 */
internal data class WaterfallInfoDto(
    @SerializedName("cr")
    val cacheReason: String? = null,
)
