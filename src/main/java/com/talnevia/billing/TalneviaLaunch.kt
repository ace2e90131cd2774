package com.talnevia.billing

import android.util.Log
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.AppGarageEnvironment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Gate for anything where the host (or Talnevia) needs the final config
 * before acting.
 */
object TalneviaLaunch {

    private var started = false

    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /** Se completa cuando termina el intento de init final (con o sin éxito). */
    private val configResolved = CompletableDeferred<Unit>()

    private const val TAG = "TalneviaLaunch"

    /**
     * Run [block] once the final Talnevia init is done. If called after it
     * already finished, runs immediately.
     */
    fun afterConfig(block: () -> Unit) {
        // With Dispatchers.Main.immediate, a call from the main thread after completion runs block
        // without posting; other threads still hop to main.
        scope.launch {
            configResolved.await()
            block()
        }
    }

    /**
     * Suspend until [start]'s coroutine has finished (or never started — then it
     * never resolves, so callers that may not have started should use [afterConfig]
     * instead).
     */
    suspend fun awaitConfig() = configResolved.await()

    /**
     * Arranca la inicialización final de Talnevia. Si falla, se registra el
     * error y la config se da igualmente por resuelta.
     *
     * Idempotente: solo arranca una vez aunque se invoque varias.
     */
    fun start(
        packageName: String,
        integrations: TalneviaIntegrationContext,
        environment: AppGarageEnvironment,
        onConfigResolved: () -> Unit
    ) {
        // The flag is a plain field with no lock, so this once-only guard holds only when start is
        // always called from one thread, such as main.
        if (started) return
        started = true

        scope.launch {
            val start = System.currentTimeMillis()

            try {
                IntegrationSDK.initTalneviaApi(
                    packageName,
                    integrations,
                    environment
                )
            } catch (e: Exception) {
                Log.e(TAG, "initTalneviaApi falló", e)
            }

            Log.d(TAG, "config resuelta ms=${System.currentTimeMillis() - start}")
            // Completing before onConfigResolved means waiters queued through afterConfig are
            // released even if the callback throws; the Log calls and completion run whether init
            // succeeded or not, since the catch swallows any Exception.
            configResolved.complete(Unit)
            onConfigResolved()
        }
    }

}
