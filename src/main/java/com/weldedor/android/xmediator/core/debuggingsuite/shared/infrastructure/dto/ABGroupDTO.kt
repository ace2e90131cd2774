/*
 * Gson shape of one A/B test group: its name, its percent and its mediator identifier strings.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class ABGroupDTO(
    @SerializedName("name") val name: String,
    @SerializedName("percent") val percent: Int,
    @SerializedName("mediators") val mediators: List<String>,
)
