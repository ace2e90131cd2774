package com.talnevia.billing

import android.util.Log
import com.selnodex.ui.SelnodexUI
import java.util.Collections
import java.util.WeakHashMap

/**
 * Lleva la cuenta de las configuraciones de flow ya presentadas para
 * prepararlas antes de volver a presentarlas.
 */
internal object FlowPresentations {

    /**
     * Configuraciones de flow ya presentadas (referencias débiles).
     */
    private val presented = Collections.newSetFromMap(
        WeakHashMap<SelnodexUI.FlowConfiguration, Boolean>()
    )

    /**
     * Registra una configuración ANTES de presentarla: si ya se presentó
     * antes, la prepara para reutilizarla.
     */
    fun prepare(configuration: SelnodexUI.FlowConfiguration, placementId: String) {
        // add returns false when the configuration was already presented. Weak keys let
        // configurations that are no longer used drop out of the set.
        val isFirst = synchronized(presented) { presented.add(configuration) }
        if (!isFirst) {
            // Runs before the new presentation, so a reused configuration is reset before it is
            // shown again.
            configuration.prepareForReuse()
            Log.d("OnboardingRoute", "prepareForReuse placement=$placementId (se vuelve a presentar)")
        }
    }
}
