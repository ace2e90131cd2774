package com.talnevia.billing

/**
 * Callback invoked when the paywall is closed.
 */
fun interface PaywallCloseListener {
    /**
     * Receives the placement of the paywall that was closed.
     */
    fun onPaywallClosed(placementId: PlacementId)
}
