/*
 * Wraps another WaterfallResultDao so that each of its queries and deletions goes through safeCall
 * with a fallback suited to its return type. List queries pass an empty list, nullable lookups
 * pass null, the count passes 0L and writes pass Unit. Every argument is forwarded unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.safeCall

/**
 * Delegates to [dao], logging any failure and returning a fallback value instead of throwing.
 */
internal class StatsDao(private val dao: WaterfallResultDao) : WaterfallResultDao {

    /**
     * The emptyList() fallback means callers cannot tell a placement with no stored results from a
     * failed query.
     */
    override suspend fun getResultsCurrentSessions(
        placementId: String,
        sessionTimeoutMs: Long,
        lastCount: Int
    ): List<WaterfallResultRecord> = safeCall(emptyList()) {
        dao.getResultsCurrentSessions(placementId, sessionTimeoutMs, lastCount)
    }

    /**
     * Passing null as the fallback means a missing timestamp and a failed lookup look the same to
     * callers.
     */
    override suspend fun getTimestampLastCall(placementId: String): Long? = safeCall(null) {
        dao.getTimestampLastCall(placementId)
    }

    override suspend fun getResultsPreviousSessions(
        placementId: String,
        currentSessionLimit: Long,
        limit: Int
    ): List<WaterfallResultRecord> = safeCall(emptyList()) {
        dao.getResultsPreviousSessions(placementId, currentSessionLimit, limit)
    }

    override suspend fun getLastResults(
        placementId: String,
        maxCount: Int
    ): List<WaterfallResultRecord> = safeCall(emptyList()) {
        dao.getLastResults(placementId, maxCount)
    }

    override suspend fun getLastSessionCount(): Long? = safeCall(null) {
        dao.getLastSessionCount()
    }

    /**
     * Writes pass Unit as the fallback, so callers get nothing to check when an insert fails.
     */
    override suspend fun addResult(result: WaterfallResultEntity) = safeCall(Unit) {
        dao.addResult(result)
    }

    override suspend fun deleteOutdatedResults(limit: Int, threshold: Long) = safeCall(Unit) {
        dao.deleteOutdatedResults(limit, threshold)
    }

    override suspend fun getEcpmsById(id: String, capacity: Long): List<Float> = safeCall(emptyList()) {
        dao.getEcpmsById(id, capacity)
    }

    /**
     * With 0L as the fallback, a failed count reads as zero.
     */
    override suspend fun getLifecycleCount(since: Long, placementId: String): Long = safeCall(0L) {
        dao.getLifecycleCount(since, placementId)
    }

    override suspend fun deleteOutdatedImpression(keepCount: Int, threshold: Long) = safeCall(Unit) {
        dao.deleteOutdatedImpression(keepCount, threshold)
    }
}
