package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * The banner size a waterfall is asked for, in dp.
 */
internal data class PlacementSizeDTO(
    @SerializedName("width")
    private val width: Int,
    @SerializedName("height")
    private val height: Int,
)
