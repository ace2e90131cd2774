/*
 * Models each paywall screen outcome as one sealed type, so an exhaustive when must handle
 * showing, skipping, errors, a purchase and each restore result.
 */
package com.talnevia.billing

import com.selnodex.errors.SelnodexError
import com.selnodex.ui.SelnodexFlowView

/** Estado da tela de paywall. */
sealed interface PaywallUiState {
    /**
     * Pairs the view to render with the placement it was loaded for.
     */
    data class ShowPaywallView(
        val paywallView: SelnodexFlowView,
        val placementId: PlacementId,
    ) : PaywallUiState

    /** Pula o paywall do [placementId]. */
    data class SkipPaywall(
        val placementId: PlacementId,
    ) : PaywallUiState

    data class Error(val error: SelnodexError) : PaywallUiState

    data object ProductPurchased : PaywallUiState

    data object NothingToRestore : PaywallUiState

    /** Compras restauradas. */
    data class PurchasesRestored(val subscription: RestoredSubscription?) : PaywallUiState

    /** Restauração falhou. */
    data class RestoreFailed(val error: SelnodexError) : PaywallUiState
}
