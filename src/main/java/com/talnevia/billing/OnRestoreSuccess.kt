/*
 * Only an active premium entitlement marks the product purchased and shows the restored
 * subscription; otherwise nothing-to-restore is shown.
 */
package com.talnevia.billing

internal fun handleRestoreSuccess(
    manager: SelnodexPurchaseManagerImpl,
    isPremiumActive: Boolean,
    restored: RestoredSubscription?
) {
    if (isPremiumActive) {
        manager._isProductPurchased.value = true
        manager._paywallUiState.value = PaywallUiState.PurchasesRestored(restored)
    } else {
        manager._paywallUiState.value = PaywallUiState.NothingToRestore
    }
}
