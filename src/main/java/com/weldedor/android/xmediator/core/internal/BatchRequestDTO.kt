/*
 * Gson-serialized batch upload body holding events, app and SDK info, optional behavioral-stats
 * time series and last-session reports, and test and verbose flags, under the SerializedName JSON
 * keys.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class BatchRequestDTO( // NOSONAR
    @SerializedName("events")
    val events: List<BatchEventDTO>,
    @SerializedName("app")
    val app: AppInfo,
    @SerializedName("sdk")
    val sdk: SdkInfo,
    @SerializedName("tfs")
    val behavioralStatsReportTimeSeries: List<WaterfallConfig>?,
    @SerializedName("lss")
    val lastSessionsReport: List<SessionReport>?,
    @SerializedName("test")
    val test: Boolean,
    @SerializedName("verbose")
    val verbose: Boolean,
)
