/*
 * Gson reads history_hours and max_history_hours, each defaulting to 0 when absent.
 * toStatsConfiguration passes them to StatsHistory by position.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class StatsDTO(
    @SerializedName("history_hours")
    private var historyHours: Int = 0,

    @SerializedName("max_history_hours")
    private var maxHistoryHours: Int = 0,
) {

    fun toStatsConfiguration(): StatsHistory {
        return StatsHistory(
            historyHours,
            maxHistoryHours
        )
    }

}
