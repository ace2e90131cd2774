/*
 * Gson-mapped pair of an integer id and a group name.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class TargetABDTO(
    @SerializedName("id") private val id: Int,
    @SerializedName("group") private val group: String,
)
