/*
 * Segmentation session limits and timings, with DEFAULT supplying the fallback values.
 */
package com.weldedor.android.xmediator.core.internal

internal data class SegmentationSessionConfiguration(
    val maxRecords: Int,
    val maxRetentionTimeSeconds: Int,
    val reportTimeframesSeconds: List<Long>,
    val reportLastSessions: Int?,
    val intervalUpdateTimeMs: Long,
) {
    companion object {
        /**
         * Retention is 3600*24*90 = 7,776,000 seconds (90 days), and the update interval is 5,000
         * ms.
         */
        val DEFAULT = SegmentationSessionConfiguration(
            maxRecords = 3240,
            maxRetentionTimeSeconds = 3600 * 24 * 90,
            reportTimeframesSeconds = emptyList(),
            reportLastSessions = null,
            intervalUpdateTimeMs = 5 * 1000L
        )
    }
}
