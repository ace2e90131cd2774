/*
 * Gson shape of one A/B test: a numeric id, a name, the user_group value and the list of its
 * groups.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class ABTestDTO(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("user_group") val userGroup: String,
    @SerializedName("groups") val groups: List<ABGroupDTO>,
)
