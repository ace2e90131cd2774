/*
 * Session statistics read by Gson under short JSON keys; only the first session timestamp is
 * non-nullable.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SessionStatsDto(
    @SerializedName("tsfa")
    private val firstSessionTimestamp: Long,
    @SerializedName("tsla")
    private val lastSessionTimestamp: Long?,
    @SerializedName("sc")
    private val sessionCount: Int?,
    @SerializedName("fcpm")
    private val floorCpmMap: Map<String, Float>?,
)
