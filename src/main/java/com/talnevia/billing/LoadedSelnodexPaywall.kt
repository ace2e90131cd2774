package com.talnevia.billing

import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexUI

/**
 * Paywall de Selnodex cargado: flujo, su configuración de UI y los productos.
 * [configVariant] y [servedContent] son derivados del flujo.
 */
data class LoadedSelnodexPaywall(
    val flow: SelnodexFlow,
    val configuration: SelnodexUI.FlowConfiguration,
    val products: List<SelnodexPaywallProduct>,
) {
    /**
     * Both are getters, so they are recomputed from the flow on every read and are never cached.
     */
    val configVariant: String get() = flow.configVariant()
    val servedContent: ServedContent get() = flow.servedContent()
}
