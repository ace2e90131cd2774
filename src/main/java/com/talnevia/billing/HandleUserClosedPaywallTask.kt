/*
 * On user close, drops the activity's placement, notifies any close listener, then sets the UI
 * state to skip that placement.
 */
package com.talnevia.billing

import android.app.Activity
import android.util.Log

internal suspend fun SelnodexPurchaseManagerImpl.handleUserClosedPaywallTask(
    closedPlacement: PlacementId,
    closingActivity: Activity,
) {
    Log.d("PURCHASE_MANAGER_TAG", "user closed paywall placement=${closedPlacement.id}")
    placementByActivity.remove(closingActivity)

    // A local copy lets the null check smart-cast the property for the call.
    val paywallCloseListener = paywallCloseListener

    if (paywallCloseListener == null) {
        Log.w("PURCHASE_MANAGER_TAG", "paywallCloseListener is null on user close")
    } else {
        paywallCloseListener.onPaywallClosed(closedPlacement)
    }
    _paywallUiState.value = PaywallUiState.SkipPaywall(closedPlacement)
}
