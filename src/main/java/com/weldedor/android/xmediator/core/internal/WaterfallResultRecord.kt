/*
 * Room result row holding eCPM, network, session counter and timestamp; the timestamp column takes
 * its property name, and toString labels the row WaterfallNetwork.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo

internal data class WaterfallResultRecord(
    @ColumnInfo(name = "ecpm") val ecpm: Float,
    @ColumnInfo(name = "network") val network: String,
    @ColumnInfo(name = "session_counter") val sessionCounter: Long,
    @ColumnInfo val timestamp: Long
) {
    override fun toString(): String =
        "WaterfallNetwork(ecpm=$ecpm, network=$network, sessionCounter=$sessionCounter, timestamp=$timestamp)"
}
