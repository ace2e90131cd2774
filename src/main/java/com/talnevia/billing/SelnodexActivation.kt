/*
 * Holds back work until a one-time activation signal, then caps how long callers wait for an
 * attribution profile. markActivated records the activation time and completes the activation
 * deferred, which releases await, awaitAttribution and whenActive. markProfileLoaded completes the
 * profile deferred that awaitAttribution waits on. Both deferreds complete once and never reset.
 */
package com.talnevia.billing

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Coordinación de activación de Selnodex para evitar llamadas tempranas
 * (antes de [com.selnodex.Selnodex.activate]).
 */
internal object SelnodexActivation {
    private const val TAG = "OnboardingRoute"

    private val activated = CompletableDeferred<Unit>()
    private val latestProfile = CompletableDeferred<Unit>()
    private val attributionLogged = AtomicBoolean(false)

    @Volatile
    private var activatedAtMs: Long = 0L

    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate,
    )

    suspend fun await() = activated.await()

    suspend fun awaitAttribution() {
        activated.await()
        if (latestProfile.isCompleted) return

        // Espera el perfil como mucho el tiempo que queda desde la activación.
        val remainingMs = SelnodexFetchDefaults.ATTRIBUTION_WAIT_MS - (SystemClock.elapsedRealtime() - activatedAtMs)
        // Example: with the 1500 ms limit and activation 400 ms ago, the wait is at most 1100 ms;
        // after 1500 ms it is skipped.
        if (remainingMs > 0) {
            val profile = withTimeoutOrNull(remainingMs) {
                latestProfile.await()
            }
            if (profile != null) return
        }

        // Only the first caller that times out logs.
        if (attributionLogged.compareAndSet(false, true)) {
            Log.d(TAG, "Atribución: sin perfil, se pide tras ${SelnodexFetchDefaults.ATTRIBUTION_WAIT_MS} ms")
        }
    }

    fun markActivated() {
        // Set before completing, so released awaiters see the time.
        activatedAtMs = SystemClock.elapsedRealtime()
        activated.complete(Unit)
    }

    /** Marca el perfil (atribución) como cargado. */
    fun markProfileLoaded(source: String) {
        // Logs only the first load, and only after activation.
        if (latestProfile.complete(Unit) && activatedAtMs > 0) {
            Log.d(
                TAG,
                "Atribución: perfil ($source) ms=${SystemClock.elapsedRealtime() - activatedAtMs}",
            )
        }
    }

    fun whenActive(block: () -> Unit) {
        if (activated.isCompleted) {
            block()
        } else {
            // Runs the block on the main dispatcher once activated.
            scope.launch {
                activated.await()
                block()
            }
        }
    }
}
