/*
 * Gson-mapped performance settings that build turns into a SegmentationSessionConfiguration.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class PerformanceConfigDto {

    @SerializedName("max_rec")
    private val maxRecords: Int = 0

    @SerializedName("ret_sec")
    private val retrySeconds: Int = 0

    @SerializedName("tfs")
    private val timeFrames: List<Long>? = null

    @SerializedName("lss")
    private val limitSize: Int? = null

    @SerializedName("iut_ms")
    private val initialUpdateTimeMs: Long? = null

    /**
     * An absent max_rec or ret_sec stays 0 and an absent lss stays null, while an absent tfs or
     * iut_ms takes the DEFAULT value. The interval has a floor of 1000 ms, so an iut_ms of 250
     * becomes 1000.
     */
    fun build() = SegmentationSessionConfiguration(
        maxRecords = maxRecords,
        maxRetentionTimeSeconds = retrySeconds,
        reportTimeframesSeconds = timeFrames ?: SegmentationSessionConfiguration.DEFAULT.reportTimeframesSeconds,
        reportLastSessions = limitSize,
        intervalUpdateTimeMs = (initialUpdateTimeMs
            ?: SegmentationSessionConfiguration.DEFAULT.intervalUpdateTimeMs).coerceAtLeast(1000L)
    )
}
