package com.talnevia.billing

/**
 * Pantalla inicial de la navegación.
 */
sealed interface FirstScreen {
    /** Abre un paywall de Selnodex (por placement). */
    data class MainPaywall(val placementId: String) : FirstScreen

    /**
     * Start screens other than a paywall carry no data.
     */
    data object Onboarding : FirstScreen
    data object Home : FirstScreen
}
