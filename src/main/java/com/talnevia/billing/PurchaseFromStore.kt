/*
 * Turns a reported store purchase into the manager's access state by checking the returned profile
 * for premium.
 */
package com.talnevia.billing

import com.selnodex.models.SelnodexProfile
import com.selnodex.utils.SelnodexResult

internal fun handleStorePurchaseReport(manager: SelnodexPurchaseManagerImpl, reported: SelnodexResult<SelnodexProfile>) {
    manager.onSelnodexAccess(manager.hasPremium((reported as SelnodexResult.Success<SelnodexProfile>).value))
}
