/*
 * Contract for session stats persistence: save a session, add duration or eCPM per ad type, read
 * nullable reports back, and remove a session.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Room-backed session statistics store; all but remove are suspend calls.
 */
internal interface MediationStore {
    suspend fun loadAll(): SessionStatsReport?

    suspend fun loadById(id: String): SessionStatsReport?

    suspend fun save(session: SessionInfo)

    /**
     * Unlike the other saves, this one also returns a report.
     */
    suspend fun saveTimestamps(startTime: Long, endTime: Long): SessionStatsReport?

    suspend fun saveWithDuration(session: SessionInfo, adType: AdType, duration: Long)

    suspend fun saveWithEcpm(session: SessionInfo, adType: AdType, ecpm: Float)

    /**
     * Not a suspend call; it runs synchronously.
     */
    fun remove(session: SessionInfo): Unit?
}
