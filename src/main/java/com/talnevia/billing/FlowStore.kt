/*
 * Caches per-placement flow prefetches as a StateFlow map of PrefetchState entries. fetch marks a
 * placement Loading in one atomic update, then loads it on the store's own scope and writes Ready
 * or Failed back, reporting timing. recover, used at presentation, returns a cached value, or
 * waits up to one second for an in-flight or newly started load and retries once with a shorter
 * load timeout.
 */
package com.talnevia.billing

import android.util.Log
import com.selnodex.models.SelnodexFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

// Caché de prefetch de flows por placement, genérica por tipo de flow.
internal class FlowStore<T>(
    private val tag: String,
    dispatcher: CoroutineDispatcher,
    private val flowOf: (T) -> SelnodexFlow?,
    private val load: suspend (placementId: String, loadTimeoutSeconds: Int) -> SelnodexFlowLoadResult<T>,
) {
    /**
     * SupervisorJob keeps one failing load from cancelling the scope and the other placements'
     * loads.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private val states = MutableStateFlow<Map<String, PrefetchState<T>>>(emptyMap())
    val all: StateFlow<Map<String, PrefetchState<T>>> = states.asStateFlow()

    suspend fun awaitResolved(placementId: String) {
        // A placement with no entry also satisfies the predicate, so this returns at once if
        // nothing was ever fetched for it.
        states.first { it[placementId] != PrefetchState.Loading }
    }

    fun cached(placementId: String): T? = (states.value[placementId] as? PrefetchState.Ready)?.value

    fun fetch(placementId: String, timeoutSeconds: Int = 5) {
        if (placementId.isBlank()) return
        // Set inside the update lambda because only that lambda sees the map it changes; it marks
        // that this call inserted Loading and should launch the load.
        var started = false
        states.update { current ->
            val state = current[placementId]
            // Absent or Failed entries start a load; Loading and Ready are left untouched, so a
            // Ready value is never refetched here.
            if (state != PrefetchState.Loading && state !is PrefetchState.Ready) {
                started = true
                current + (placementId to PrefetchState.Loading)
            } else {
                current
            }
        }
        if (!started) return

        val startedAtMs = System.currentTimeMillis()
        Log.d(tag, "Prefetch empieza placement=$placementId")
        scope.launch {
            val newState = try {
                when (val result = load(placementId, timeoutSeconds)) {
                    is SelnodexFlowLoadResult.Success -> PrefetchState.Ready(result.value)
                    is SelnodexFlowLoadResult.Failure -> PrefetchState.Failed(result.message)
                }
            } catch (throwable: Exception) {
                // Falls back to the exception's class name when it carries no message.
                PrefetchState.Failed(throwable.message ?: throwable.javaClass.simpleName)
            }
            val elapsedMs = System.currentTimeMillis() - startedAtMs
            when (newState) {
                is PrefetchState.Ready -> Log.d(tag, "Prefetch OK placement=$placementId ms=$elapsedMs")
                is PrefetchState.Failed -> Log.e(
                    tag,
                    "Prefetch FALLO placement=$placementId ms=$elapsedMs motivo=${newState.reason}",
                )
                PrefetchState.Loading -> Unit
            }
            // Replacing Loading here is what resumes callers suspended in awaitResolved.
            states.update { current -> current + (placementId to newState) }
            // Only Ready values are mapped through flowOf; failures report null.
            FlowLoadTimings.report(placementId, (newState as? PrefetchState.Ready)?.value?.let(flowOf))
        }
    }

    // A la presentación: si el prefetch no terminó, se espera con timeout
    // breve y reintento único antes de quedarse sin flow.
    suspend fun recover(placementId: String): T? {
        cached(placementId)?.let { return it }
        val startedAtMs = System.currentTimeMillis()
        // Caps all waiting at 1000 ms; on timeout flow is null.
        val flow = withTimeoutOrNull(1000L) {
            // A Failed entry skips this fetch, resolves immediately, and reaches the retry below,
            // which restarts it with a 1-second load timeout.
            if (states.value[placementId] == null) fetch(placementId)
            awaitResolved(placementId)
            cached(placementId) ?: run {
                fetch(placementId, timeoutSeconds = 1)
                awaitResolved(placementId)
                cached(placementId)
            }
        }
        val elapsedMs = System.currentTimeMillis() - startedAtMs
        if (flow != null) {
            Log.d(tag, "Recuperado en presentación placement=$placementId ms=$elapsedMs")
        } else {
            Log.e(tag, "Sin recuperar en presentación placement=$placementId ms=$elapsedMs state=${state(placementId)}")
        }
        return flow
    }

    fun state(placementId: String): PrefetchState<T>? = states.value[placementId]
}
