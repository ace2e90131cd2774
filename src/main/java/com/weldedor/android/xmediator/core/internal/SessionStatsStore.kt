/*
 * Report reads suspend and may return null; saveSession does not suspend and returns a nullable
 * Unit.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Stores session stats records and reads reports by key or by time range.
 */
internal interface SessionStatsStore {
    suspend fun getReportByKey(s: String): SessionStatsReport?

    suspend fun getReportByRange(l: Long, l1: Long): SessionStatsReport?

    fun saveSession(session: SessionInfo): Unit?
}
