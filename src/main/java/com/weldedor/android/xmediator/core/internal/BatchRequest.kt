/*
 * Holds one batch of tracking events with its timestamp, app details, optional behavioral stats
 * series and test and verbose flags.
 */
package com.weldedor.android.xmediator.core.internal

internal data class BatchRequest(
    val events: List<BatchEvent>,
    val timestamp: Long,
    val appDetails: AppDetails,
    val behavioralStatsReportTimeSeries: BehavioralStatsTimeSeries?,
    val test: Boolean,
    val verbose: Boolean,
)
