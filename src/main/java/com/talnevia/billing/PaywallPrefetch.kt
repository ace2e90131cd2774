/*
 * Caches loaded paywall flows per placement id, holding back each load until that placement has
 * finished warming. Calling preload marks new ids as warming, warms their flows in the background,
 * clears the mark and then fetches the requested ids. The store's load waits on that shared
 * warming set. When a load succeeds, its products are also recorded as fallback products.
 */
package com.talnevia.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * On-demand paywall preload (Selnodex flows + fallback products).
 *
 * Loads of a placement wait until [preload] has finished warming that placement.
 */
object PaywallPrefetch {
    /**
     * These are the ids being warmed right now. A store load suspends until its id leaves this
     * set.
     */
    private val warming = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Ids are never removed, so each id is warmed at most once for the life of this object. All
     * access is synchronized on the set.
     */
    private val preloaded = mutableSetOf<String>()
    private val preloadScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val store = FlowStore<LoadedSelnodexPaywall>(
        tag = "OnboardingRoute",
        dispatcher = Dispatchers.Main,
        flowOf = { it.flow },
        load = { placementId, loadTimeoutSeconds ->
            warming.first { placementId !in it }
            val loaded = SelnodexPaywallFlows.load(placementId, timeoutSeconds = loadTimeoutSeconds)
            if (loaded is SelnodexFlowLoadResult.Success) {
                // Only successful loads record fallback products; failed results are returned
                // unchanged.
                FallbackPaywallProducts.remember(placementId, loaded.value.products)
            }
            loaded
        },
    )

    /**
     * Starts a fetch, then suspends until the store reports this placement resolved.
     */
    suspend fun await(placementId: String) {
        fetch(placementId)
        awaitResolved(placementId)
    }

    suspend fun awaitResolved(placementId: String) {
        store.awaitResolved(placementId)
    }

    fun cached(placementId: String): LoadedSelnodexPaywall? = store.cached(placementId)

    fun fetch(placementId: String) {
        store.fetch(placementId)
    }

    suspend fun recover(placementId: String): LoadedSelnodexPaywall? = store.recover(placementId)

    fun state(placementId: String): PrefetchState<LoadedSelnodexPaywall>? = store.state(placementId)

    /**
     * Warms each placement id at most once, then fetches [thenFetch] after the warmup.
     * When nothing new needs warming, [thenFetch] is fetched right away.
     */
    fun preload(placementIds: Collection<String>, thenFetch: Collection<String>) {
        // add returns false for ids already present, so repeats are dropped. For example, ["a", "
        // a", "b"] with "b" already preloaded gives ["a"].
        val newPlacements = synchronized(preloaded) {
            placementIds
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .filter { preloaded.add(it) }
        }
        val fetchIds = thenFetch
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        // Fetches issued here for an id that an earlier call is still warming still wait inside
        // the store load.
        if (newPlacements.isEmpty()) {
            fetchIds.forEach { fetch(it) }
            return
        }
        // Ids are marked as warming before the launch, so any fetch started in the meantime waits.
        warming.update { it + newPlacements }
        preloadScope.launch {
            try {
                preloadSelnodexFlows(newPlacements)
            } finally {
                // The finally block clears the ids even if warming throws, which stops loads for
                // them from waiting forever.
                warming.update { it - newPlacements.toSet() }
            }
            // Reached only when warming returns normally; an exception skips these fetches.
            fetchIds.forEach { fetch(it) }
        }
    }
}
