package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID

/**
 * Evento interno de verificación del pipeline de analytics en el lado Android.
 *
 * Envía `qa_pipeline_canary` a los 3 proveedores de analytics (Firebase,
 * AppsFlyer, Amplitude) con un `qa_run_id` propio del proceso, para poder
 * correlacionar los eventos entre proveedores.
 *
 * Se emite UNA sola vez por proceso y sólo en builds depurables.
 */
object QaPipelineCanary {

    private const val TAG = "QaPipelineCanary"

    private const val EVENT_NAME = "qa_pipeline_canary"

    private const val PARAM_RUN_ID = "qa_run_id"
    private const val PARAM_APP_ID = "qa_app_id"
    private const val PARAM_BUILD = "qa_build"
    private const val PARAM_FRAMEWORK = "qa_framework"

    private const val FRAMEWORK = "kotlin"

    // Identificador de ejecución único del proceso.
    val runId: String = UUID.randomUUID().toString()

    /**
     * Volatile so the unlocked read in send sees a write made by another thread.
     */
    @Volatile
    private var sent = false

    /**
     * Nombre de versión real de la app (versionName), leído de PackageManager.
     * Devuelve "unknown" si no se puede leer.
     */
    private fun appVersionName(context: Context): String = try {
        // Flags 0 request no extra package data, only versionName is needed.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        packageInfo.versionName ?: "unknown"
    } catch (e: Exception) {
        // Any failure falls back to "unknown" so the event still goes out with a build value.
        Log.e(TAG, "No se pudo leer versionName: ${e.message}", e)
        "unknown"
    }

    /**
     * Emite `qa_pipeline_canary` a los 3 proveedores de analytics. No-op en builds
     * no depurables. Seguro de llamar más de una vez; sólo la primera llamada emite.
     */
    @JvmStatic
    fun send(context: Context) {
        // The unsynchronized check is a fast path; a release build returns before taking the lock,
        // and later calls skip it once sent is true.
        if (!context.isDebuggableBuild() || sent) return
        synchronized(this) {
            // Re-checked under the lock so two threads that both passed the fast path emit only
            // once.
            if (sent) return
            // Set before the sends, so a provider that throws is never retried within this
            // process.
            sent = true
        }

        val applicationContext = context.applicationContext
        val appId = applicationContext.packageName
        val buildName = appVersionName(applicationContext)

        val eventParams = mapOf(
            PARAM_RUN_ID to runId,
            PARAM_APP_ID to appId,
            PARAM_BUILD to buildName,
            PARAM_FRAMEWORK to FRAMEWORK,
        )

        // Every value is put as a string, so all three providers receive identical text.
        val bundle = Bundle().apply { eventParams.forEach { (key, value) -> putString(key, value) } }

        FirebaseAnalytics.getInstance(applicationContext).logEvent(EVENT_NAME, bundle)
        AppsFlyerEventTracker.logEvent(EVENT_NAME, eventParams)
        IntegrationSDK.logToAmplitude(bundle, EVENT_NAME)

        Log.i(TAG, "$EVENT_NAME sent, $PARAM_RUN_ID=$runId")
    }
}
