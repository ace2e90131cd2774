/*
 * Calls the purchase start callback directly, on the calling coroutine's thread.
 */
package com.talnevia.billing

import com.selnodex.ui.listeners.SelnodexUiObserverModeHandler

internal suspend fun notifyPurchaseStarted(
    callback: SelnodexUiObserverModeHandler.PurchaseStartCallback,
) {
    callback.invoke()
}
