/*
 * Maps a Selnodex purchase error onto the manager's purchase and paywall state, treating an
 * already owned item as a success.
 */
package com.talnevia.billing

import com.selnodex.errors.SelnodexError
import com.selnodex.errors.SelnodexErrorCode

internal suspend fun SelnodexPurchaseManagerImpl.handleErrorTask(error: SelnodexError) {
    // An already owned item counts as a successful purchase
    if (error.selnodexErrorCode == SelnodexErrorCode.ITEM_ALREADY_OWNED) {
        _isProductPurchased.value = true
        _paywallUiState.tryEmit(PaywallUiState.ProductPurchased)
    } else {
        // Every other error code is shown as an error state.
        _paywallUiState.value = PaywallUiState.Error(error)
    }
}
