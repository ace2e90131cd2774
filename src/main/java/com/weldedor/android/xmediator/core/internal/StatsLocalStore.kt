package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StatsLocalStore(
    database: XMediatorDatabase,
    cacheRegistry: CacheRegistry,
    internal val context: CoroutineContext,
    private val durationProvider: (Int) -> Long
) : Clearable {
    /**
     * Built before init runs, because updateLoop inside init uses statsStore.
     */
    val statsStore = StatsDao(database.getDao())

    /**
     * Hours a result counts in the histogram and is kept: the defaults of WaterfallConfigRegistry
     * (the running SDK's init answer carries no stats settings).
     */
    private val retentionPolicy = StatsParams(24, 168)

    /**
     * cache and lastUpdateTime are declared after this block, so they are not yet
     * initialized while init runs; updateLoop must not touch them.
     */
    init {
        cacheRegistry.listeners.add(this)
        updateLoop()
    }
    private val cache: ConcurrentHashMap<String, Map<String?, Any?>> = ConcurrentHashMap()

    internal val lastUpdateTime: AtomicLong = AtomicLong(0L)

    /**
     * Runs when the cache registry clears, repeating the same cleanup on each clear.
     */
    override fun clear() {
        updateLoop()
    }

    internal fun updateLoop() {
        // Fire-and-forget: the coroutine is not kept or cancelled, so overlapping runs are
        // possible when clear is called repeatedly.
        CoroutineScope(context).launch {
            val checkIntervalMillis = durationProvider(retentionPolicy.maxHistoryHours)
            statsStore.deleteOutdatedResults(
                limit = 3000,
                threshold = checkIntervalMillis
            )

            statsStore.deleteOutdatedImpression(
                keepCount = 3000,
                threshold = checkIntervalMillis
            )
        }
    }

    /**
     * Elapsed milliseconds since the last stored call for key, for example now 10000 minus stored
     * 4000 gives 6000; null when nothing is stored.
     */
    suspend fun getElapsedSince(key: String): Long? {
        return statsStore.getTimestampLastCall(key)?.let { timestamp ->
            (System.currentTimeMillis() - timestamp)
        }
    }

    /**
     * Computes once per session id and then serves cached results; later impressions are not
     * reflected until the entry is gone.
     */
    suspend fun getCachedHistogram(sessionId: String): Map<String?, Any?> =
        cache[sessionId] ?: getHistogram(sessionId).also { cache[sessionId] = it }

    /** Recomputes the placement's cached histogram, so it counts the result just stored. */
    suspend fun calculateHistoricParallelRequestMap(placementId: String) {
        cache[placementId] = getHistogram(placementId)
    }

    suspend fun getHistogram(sessionId: String): Map<String?, Any?> {
        val validDuration = durationProvider(retentionPolicy.historyHours)
        val ecpmList = statsStore.getEcpmsById(sessionId, validDuration)
        val cpmList = ecpmList.map { it.toFloat() }

        // An empty ecpm list yields an empty map instead of a count of 0; for example [0.5, 1.2]
        // gives last 1.2 and count 2.
        return cpmList.takeIf { it.isNotEmpty() }?.let {
            mapOf(
                "hist_cpm_last" to it.last(),
                "hist_impression_count" to it.size
            )
        } ?: emptyMap()
    }
}
