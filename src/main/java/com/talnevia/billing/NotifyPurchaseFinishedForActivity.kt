/*
 * Calls the purchase finish callback directly, on the calling coroutine's thread.
 */
package com.talnevia.billing

import com.selnodex.ui.listeners.SelnodexUiObserverModeHandler

internal suspend fun notifyPurchaseFinishedForActivity(
    callback: SelnodexUiObserverModeHandler.PurchaseFinishCallback,
) {
    callback.invoke()
}
