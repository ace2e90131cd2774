/*
 * Builds a suspend function that reads results from up to three previous sessions and groups them
 * by session in encounter order. For each session it keeps the network and cpm of the first result
 * and, if there are several results, of the last one. At most three session maps are returned.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal typealias PreviousSessionCpmFunction = suspend CoroutineScope.() -> List<Map<String, Any?>>

internal fun PreviousSessionCpmFunction(store: StatsLocalStore, currentSession: String): PreviousSessionCpmFunction = {
    store.statsStore
        .getResultsPreviousSessions(currentSession, store.lastUpdateTime.get(), 3)
        .groupBy { it.sessionId }
        .map {
            // With three results in a session, "first" comes from index 0 and "last" from index 2.
            // A single result yields only "first".
            if (it.value.size > 1) {
                mapOf(
                    "first" to mapOf("network" to it.value.first().network, "cpm" to it.value.first().cpm),
                    "last" to mapOf("network" to it.value.last().network, "cpm" to it.value.last().cpm)
                )
            } else {
                mapOf(
                    "first" to mapOf("network" to it.value.first().network, "cpm" to it.value.first().cpm)
                )
            }
        }
        .let { list ->
            list.takeIf { it.isNotEmpty() }?.subList(0, minOf(3, list.size))
                ?: emptyList()
        }
}
