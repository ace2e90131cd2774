package com.talnevia.billing

import android.os.SystemClock
import com.selnodex.models.SelnodexFlow

/**
 * Tiempos de CARGA de cada paywall, medidos desde el `activate()` del SDK
 * hasta que el flow queda presentable (o se rinde la carga).
 *
 * Una sola medición por placement (la primera manda).
 */
object FlowLoadTimings {

    private var listener: ((FlowLoadTiming) -> Unit)? = null
    private val delivered = mutableListOf<FlowLoadTiming>()
    private val reported = mutableSetOf<String>()

    /**
     * 0 means activate() has not run yet. Volatile makes the timestamp written by onActivate
     * visible to report on other threads.
     */
    @Volatile private var activatedAt: Long = 0L

    internal fun onActivate() { activatedAt = SystemClock.elapsedRealtime() }
    internal fun sinceActivateMs(): Long? =
        activatedAt.takeIf { it != 0L }?.let { SystemClock.elapsedRealtime() - it }

    /** flow == null → no cargó (fallback). */
    internal fun report(placementId: String, flow: SelnodexFlow?) {
        // Sin activate() no hay punto de referencia.
        if (activatedAt == 0L) return
        val timing = FlowLoadTiming(
            placementId = placementId,
            ms = SystemClock.elapsedRealtime() - activatedAt,
            loaded = flow != null,
            servedContent = flow?.servedContent(),
        )
        val toNotify: ((FlowLoadTiming) -> Unit)?
        synchronized(this) {
            // The first report for a placement wins. Later ones, including a success after a
            // fallback, are dropped.
            if (!reported.add(placementId)) return // una sola medición por placement
            delivered += timing
            toNotify = listener
        }
        // The listener runs outside the lock, so a callback that calls back into this object
        // cannot deadlock.
        toNotify?.invoke(timing)
    }

    /**
     * Primero repite lo ya registrado, luego el resto en vivo.
     */
    fun setListener(listener: (FlowLoadTiming) -> Unit) {
        // Setting the listener and copying the history in one locked step means a concurrent
        // report is either in the replay or delivered live, never lost. It may still arrive before
        // the replay finishes.
        val replay: List<FlowLoadTiming>
        synchronized(this) {
            this.listener = listener
            replay = delivered.toList()
        }
        replay.forEach(listener)
    }

    /** Timing registrado para un placement, o null. */
    fun timingOf(placementId: String): FlowLoadTiming? =
        synchronized(this) { delivered.firstOrNull { it.placementId == placementId } }
}
