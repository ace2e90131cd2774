package com.talnevia.billing

import android.util.Log

/**
 * Applies the profile listener's purchased flag to the manager's access state, then completes
 * firstProfile.
 */
internal fun handleProfileReceived(manager: SelnodexPurchaseManagerImpl, isPurchased: Boolean) {
    Log.d("PURCHASE_MANAGER_TAG", "setProfileListener: $isPurchased")
    manager.onSelnodexAccess(isPurchased)
    manager.firstProfile.complete(Unit)
}
