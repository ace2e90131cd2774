package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Serialized identity of an ad request: the entity [type] plus its lifecycle, waterfall and placement ids.
 */
internal class AdRequestIdentity(
    @SerializedName("type")
    private val type: String,
    @SerializedName("lifecycle_id")
    private val lifecycleId: String,
    @SerializedName("waterfall_id")
    private val waterfallId: String,
    @SerializedName("placement_id")
    private val placementId: String
)
