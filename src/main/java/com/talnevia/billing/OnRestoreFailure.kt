/*
 * Maps a failed restore's error code onto paywall state. An already-owned item counts as a restore
 * with no subscription details, and having no purchases shows nothing-to-restore.
 */
package com.talnevia.billing

import com.selnodex.errors.SelnodexError
import com.selnodex.errors.SelnodexErrorCode

internal fun handleRestoreFailure(manager: SelnodexPurchaseManagerImpl, error: SelnodexError) {
    when (error.selnodexErrorCode) {
        SelnodexErrorCode.ITEM_ALREADY_OWNED -> {
            manager._isProductPurchased.value = true
            manager._paywallUiState.value = PaywallUiState.PurchasesRestored(null)
        }

        SelnodexErrorCode.NO_PURCHASES_TO_RESTORE -> {
            manager._paywallUiState.value = PaywallUiState.NothingToRestore
        }
        else -> {
            // Any other code shows the failure with its error.
            manager._paywallUiState.value = PaywallUiState.RestoreFailed(error)
        }
    }
}
