package com.talnevia.billing

import android.util.Log

/**
 * Applies a refreshed profile's access flag to the manager, then completes firstProfile.
 */
internal fun handleRefreshedProfile(manager: SelnodexPurchaseManagerImpl, active: Boolean) {
    Log.d("PURCHASE_MANAGER_TAG", "getProfile: $active")
    manager.onSelnodexAccess(active)
    manager.firstProfile.complete(Unit)
}
