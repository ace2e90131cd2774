/*
 * Reads per-network CPM results for a session and turns each one into a map with network and cpm
 * keys.
 */
package com.weldedor.android.xmediator.core.internal

internal suspend fun getSessionCpmSuspend(store: SessionStatsManager, sessionId: String): List<Map<String, Any>> {
    // A lifecycle count below one skips the query, and the resulting null becomes an empty list.
    val results: List<SessionCpmResult>? =
        if (store.purgeAndStatsStore.getLifecycleCount(lastUpdateTime = store.lastUpdateTime.get(), sessionId = sessionId) < 1) {
            null
        } else {
            store.purgeAndStatsStore.getResultsCurrentSessions(
                sessionId = sessionId,
                lastUpdateTime = store.lastUpdateTime.get(),
                minLifecycles = 3
            )
        }

    return results?.map { mapOf("network" to it.network, "cpm" to it.cpm) } ?: emptyList()
}
