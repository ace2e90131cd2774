/*
 * Turns the outcome of a Selnodex purchase into manager state. A successful purchase is tracked,
 * marks the product purchased and emits ProductPurchased. Pending and user-canceled results change
 * nothing, and errors go through handleError. Whatever happens, even if an exception is thrown,
 * the finish callback is then launched on the main dispatcher.
 */
package com.talnevia.billing

import android.app.Activity
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.listeners.SelnodexUiObserverModeHandler
import com.selnodex.utils.SelnodexResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun SelnodexPurchaseManagerImpl.purchaseResultTask(
    purchaseResult: SelnodexResult<SelnodexPurchaseResult>,
    activity: Activity,
    product: SelnodexPaywallProduct,
    onFinishPurchase: SelnodexUiObserverModeHandler.PurchaseFinishCallback,
) {
    try {
        when (purchaseResult) {
            is SelnodexResult.Success -> {
                // A successful call can still carry a pending or canceled purchase, so only the
                // inner Success branch counts as bought.
                when (val purchase = purchaseResult.value) {
                    is SelnodexPurchaseResult.Success -> {
                        trackPurchase(activity, product)
                        _isProductPurchased.value = true
                        _paywallUiState.tryEmit(PaywallUiState.ProductPurchased)
                    }

                    is SelnodexPurchaseResult.Pending -> {}
                    is SelnodexPurchaseResult.UserCanceled -> {}
                }
            }

            is SelnodexResult.Error -> {
                handleError(purchaseResult.error)
            }
        }
    } finally {
        // The paywall is always told that the purchase flow ended, on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // This runs in a fresh scope, so this function returns without waiting for the
            // callback.
            onFinishPurchase.invoke()
        }
    }
}
