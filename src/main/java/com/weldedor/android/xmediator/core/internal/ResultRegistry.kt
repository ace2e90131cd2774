/*
 * Fetches a result for each condition of each event and keeps the latest result per AdKey in a
 * concurrent map. create serves that map as a ResponseFactory, so until fetchAll has stored a key,
 * create returns Missing for it.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal class ResultRegistry(
    private val fetcher: BidRequestHandler,
    private val provider: EventProvider,
    private val timing: FetchTiming,
) : ResponseFactory {
    private val results = ConcurrentHashMap<AdKey, MetricCondition>()

    /**
     * This is a lookup only and never triggers a fetch.
     */
    override fun create(adKey: AdKey): MetricCondition = results[adKey] ?: MetricCondition.Missing

    suspend fun fetchAll() {
        val events = provider.getEvents()
        // One context is shared by every fetch of this pass.
        val ctx =
            FetchContext(
                now = Date(timing.clock.now()),
                startupGrace = timing.startupGrace.wait(),
                installAgeMs = timing.installAge.ageMs(),
            )
        // Conditions are fetched one after another, in the order of the events and then of their
        // conditions.
        events.forEach { metricCondition ->
            metricCondition.conditions.forEach { condition ->
                fetchAndStore(condition.metric, ctx).matches(condition.predicate)
            }
        }
    }

    /**
     * Each store overwrites the previous one, so a metric that appears in several conditions keeps
     * only its last fetch.
     */
    private suspend fun fetchAndStore(
        adKey: AdKey,
        ctx: FetchContext,
    ): MetricCondition = fetcher.fetch(adKey, ctx).also { results[adKey] = it }
}
