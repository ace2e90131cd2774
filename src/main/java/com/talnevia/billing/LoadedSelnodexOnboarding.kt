/*
 * Pairs a loaded flow with its UI configuration.
 */
package com.talnevia.billing

import com.selnodex.models.SelnodexFlow
import com.selnodex.ui.SelnodexUI

data class LoadedSelnodexOnboarding(
    val flow: SelnodexFlow,
    val configuration: SelnodexUI.FlowConfiguration,
) {
    /**
     * Both values are recomputed from flow on every access.
     */
    val configVariant: String get() = flow.configVariant()
    val servedContent: ServedContent get() = flow.servedContent()
}
