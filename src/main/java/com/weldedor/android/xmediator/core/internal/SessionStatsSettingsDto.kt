/*
 * Holds stats settings that Gson reads from the snake_case JSON keys and turns into a
 * SegmentationSessionConfiguration.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class SessionStatsSettingsDto(
    @SerializedName("max_records")
    private val maxRecords: Int,
    @SerializedName("max_retention_time")
    private val maxRetentionTime: Int,
    @SerializedName("timeframes")
    private val timeframes: List<Long>,
    @SerializedName("last_sessions_count")
    private val lastSessionsCount: Int?,
    @SerializedName("interval_update_time")
    private val intervalUpdateTime: Long
) {
    /**
     * Copies values unchanged; the seconds and millisecond units named by the target parameters
     * are not converted here, and a missing last_sessions_count stays null.
     */
    fun toSessionStatsSettings() = SegmentationSessionConfiguration(
        maxRecords = maxRecords,
        maxRetentionTimeSeconds = maxRetentionTime,
        reportTimeframesSeconds = timeframes,
        reportLastSessions = lastSessionsCount,
        intervalUpdateTimeMs = intervalUpdateTime
    )
}
