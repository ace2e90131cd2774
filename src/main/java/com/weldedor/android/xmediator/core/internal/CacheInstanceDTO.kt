/*
 * Gson model of one cached ad instance, with each field stored under a short JSON key.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CacheInstanceDTO(
    @SerializedName("i")
    val id: String,
    @SerializedName("p")
    val partner: String,
    @SerializedName("c")
    val ecpm: Double,
    @SerializedName("pr")
    val priority: Int,
)
