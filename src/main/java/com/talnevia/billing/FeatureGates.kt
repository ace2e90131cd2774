package com.talnevia.billing

import android.content.Context
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.apis.FeatureGatePoint
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Feature-gates: tras `free_uses` usos de un feature se presenta el paywall.
 *
 * El paywall de los gates es el placement `featurePaywall` de los defaults:
 *  - **gate_point**: `on_entry` gatea la entrada (en el guard de la ruta vía
 *    [showsOnEntry]); al completar se decide vía [showsBeforeResult].
 *
 * Los usos se cuentan por feature en memoria (ConcurrentHashMap) y se
 * persisten en segundo plano por feature en un archivo propio dentro de
 * noBackupFilesDir (fuera del backup).
 */
object FeatureGates {

    private const val TAG = "FeatureGates"
    /** Default si no hay free_uses. */
    private const val DEFAULT_FREE_USES = 0

    private val uses = ConcurrentHashMap<String, Int>()
    
    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later writes still run.
     */
    private val writes = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Placement del gate global; null si no hay gates o no está configurado. */
    fun placementId(): String? {
        val id = TalneviaFlows.defaults.featurePaywall
        return if (id != null && IntegrationSDK.getFeatureGates().isNotEmpty()) id else null
    }

    /** Calienta el paywall de gates (un solo placement compartido). */
    fun preload() {
        placementId()?.let { PaywallPrefetch.fetch(it) }
    }

    /**
     * Registra un uso del feature, persistiéndolo por feature (no-backup).
     * No-op para premium y para features sin gate declarado.
     */
    fun recordUse(context: Context, featureName: String, isPremium: Boolean) {
        // Premium users and features without a declared gate never accumulate uses.
        if (isPremium || IntegrationSDK.getFeatureGate(featureName) == null) return
        // Read, increment and store happen under one lock, so two concurrent uses of the same
        // feature count as two, not one.
        val count = synchronized(uses) {
            val next = usesOf(context, featureName) + 1
            uses[featureName] = next
            next
        }
        Log.d(TAG, "$featureName usado: usos=$count")
        writes.launch {
            // The value is read under the lock at write time, not captured, so a delayed write
            // stores the newest count rather than an older one. Write failures are swallowed and
            // the in-memory count stays authoritative.
            synchronized(uses) { runCatching { usesFile(context, featureName).writeText("${uses[featureName]}") } }
        }
    }

    /**
     * ¿Antes de mostrar un resultado hay que presentar el paywall? Vale para
     * cualquier gate_point; false para premium o si los paywalls no son
     * descartables.
     */
    fun showsBeforeResult(context: Context, featureName: String, isPremium: Boolean): Boolean {
        if (isPremium || !paywallsDismissible()) return false
        val gate = IntegrationSDK.getFeatureGate(featureName)
        val placement = placementId()
        val usos = usesOf(context, featureName)
        val freeUses = IntegrationSDK.getFreeUses() ?: DEFAULT_FREE_USES
        // With free_uses absent the threshold is 0, so the paywall shows from the very first
        // check.
        val shows = gate != null && placement != null && usos >= freeUses
        Log.d(TAG, "$featureName antes del resultado gate_point=${gate?.gatePoint?.value} placement=$placement usos=$usos free_uses=$freeUses → paywall=$shows")
        return shows
    }

    /**
     * ¿La ruta de este feature debe presentar el paywall en vez de la
     * herramienta? Solo para gates `on_entry`. Los demás formatos de gate
     * llegan en false y se gatean al completar con [showsBeforeResult].
     */
    fun showsOnEntry(context: Context, featureName: String, isPremium: Boolean): Boolean {
        if (isPremium || !paywallsDismissible()) return false
        val gate = IntegrationSDK.getFeatureGate(featureName)
        val placement = placementId()
        val usos = usesOf(context, featureName)
        val freeUses = IntegrationSDK.getFreeUses() ?: DEFAULT_FREE_USES
        // Only ON_ENTRY gates block the route. Any other gate_point yields false here even when
        // the limit is reached.
        val shows = gate?.gatePoint == FeatureGatePoint.ON_ENTRY &&
            placement != null && usos >= freeUses
        Log.d(TAG, "$featureName gate_point=${gate?.gatePoint?.value} placement=$placement usos=$usos free_uses=$freeUses → paywall=$shows")
        return shows
    }

    private fun usesOf(context: Context, featureName: String): Int =
        uses[featureName] ?: run {
            // A missing, empty or non-numeric file counts as 0 uses.
            val cached = runCatching { usesFile(context, featureName).readText().trim().toInt() }
                .getOrDefault(0)
            // If another thread loaded the count first, its value wins, so every caller sees the
            // same starting count.
            uses.putIfAbsent(featureName, cached) ?: cached
        }

    /**
     * Characters outside letters, digits, '_' and '-' become '_'. For example, "photo.edit" maps
     * to file feature_gate_uses_photo_edit, so two names can share one file.
     */
    private fun usesFile(context: Context, featureName: String): File =
        File(context.applicationContext.noBackupFilesDir, "feature_gate_uses_${featureName.replace(Regex("[^A-Za-z0-9_-]"), "_")}")
}
