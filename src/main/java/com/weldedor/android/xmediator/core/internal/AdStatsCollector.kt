/*
 * Gathers the statistics for one ad unit into a flat map with lowercase snake_case keys. Values
 * come from the repository's in-memory stats store, from an optional local store, and from session
 * CPM queries that run on the repository scope's coroutine context. A source that yields null or
 * an empty list adds no key. session_id is always added last.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.SafeCallDebugMessage
import com.drabenex.xmediator.core.utils.SafeCallWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext
import java.util.Locale

internal class AdStatsCollector(private val holder: StatsRepository, private val adUnitKey: String) {

    suspend fun collect(): Map<String, Any> {

        val stats = mutableMapOf<String, Any>()

        // local stats
        val cpmHistory = holder.statsStore.floatValues[adUnitKey]?.toList() ?: emptyList()
        // The two keys are added together and only when the history has entries. For example, a
        // history of [1.2, 0.8] gives cpm_last 0.8 and impression_count 2.
        stats +=    cpmHistory.lastOrNull()?.let { last ->
                        mapOf(
                            "cpm_last" to last,
                            "impression_count" to cpmHistory.size
                        )
                    }
                    .orEmpty()

        // A local-store failure is logged and skipped, so the rest of the map is still built.
        try {
            holder.localStore?.getCachedHistogram(adUnitKey)?.let { histogramStats ->
                stats.putAll(histogramStats)
            }
        } catch (throwable: Throwable) {
            XMediatorLogger.warning(message = SafeCallWarningMessage(throwable))
            XMediatorLogger.debug(message = SafeCallDebugMessage(throwable))
        }

        // Latencies are averaged as doubles and then truncated. For example, [100, 151] averages
        // to 125.5 and is stored as 125.
        holder.statsStore.longValues[adUnitKey]?.takeIf { it.isNotEmpty() }?.let { times ->
           stats["ROUND_TRIP_LATENCY".lowercase(Locale.US)] = times.map { it.toDouble() }.average().toLong()
        }
        // Each lookup runs in the repository scope's context, one after another.
        withContext(holder.scope.coroutineContext) { holder.getSessionCpms(adUnitKey) }?.let { sessionCpms ->
            stats["session_cpms"] = sessionCpms
        }
        withContext(holder.scope.coroutineContext) { holder.getPreviousSessionCpms(adUnitKey) }?.let { previousCpms ->
            stats["previous_session_cpms"] = previousCpms
        }
        withContext(holder.scope.coroutineContext) { holder.getLastFourCpms(adUnitKey) }?.let { lastFourCpms ->
            stats["last_four_cpms"] = lastFourCpms
        }

        try {
            holder.localStore?.getElapsedSince(adUnitKey)?.also {
                stats["time_since_last_ad"] = it
            }

        } catch (throwable: Throwable) {
            XMediatorLogger.warning(message = SafeCallWarningMessage(throwable))
            XMediatorLogger.debug(message = SafeCallDebugMessage(throwable))
        }
        // The counter is read when collect runs, so requests made later are not reflected in this
        // map.
        holder.statsStore.counters[adUnitKey]?.get()?.let { requestCount ->
            stats["request_count"] = requestCount
        }

        stats["SESSION_ID".lowercase(Locale.US)] = holder.sessionId

        return stats
    }

}
