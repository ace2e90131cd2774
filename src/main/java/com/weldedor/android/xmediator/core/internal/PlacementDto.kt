package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * A null sl or foc value means the payload did not contain that flag.
 */
data class PlacementDto(
    @SerializedName("id") var id: String,
    @SerializedName("sl") var singleLoad: Boolean?,
    @SerializedName("foc") var fillOnClose: Boolean?,
) {
    /** The ad repository's placement; a flag the payload leaves out is off. */
    fun toPlacement() = Placement2(id, singleLoad ?: false, fillOnClose ?: false)
}
