/*
 * Calls run in a fixed order: without a current activity the UI is only told the purchase
 * finished, and nothing is tracked or bought; otherwise the CTA click is tracked, the start
 * callback is queued on Main, and the store purchase begins. The purchase result is then handled
 * on the manager's IO scope.
 */
package com.talnevia.billing

import android.app.Activity
import com.selnodex.Selnodex
import android.view.View
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.listeners.SelnodexUiObserverModeHandler
import com.selnodex.utils.SelnodexResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bridges the paywall UI's observer-mode purchase hooks to Selnodex.makePurchase, routing the
 * outcome through the manager.
 */
internal class ObserverModeHandler(
    private val manager: SelnodexPurchaseManagerImpl,
) : SelnodexUiObserverModeHandler {

    companion object {

        /**
         * This lives in the companion so the makePurchase callback can call it without a handler
         * instance. It launches and returns at once, so the store callback does not wait while
         * purchaseResultTask runs with the finish callback.
         */
        fun handlePurchaseResult(
            manager: SelnodexPurchaseManagerImpl,
            activity: Activity,
            product: SelnodexPaywallProduct,
            callback: SelnodexUiObserverModeHandler.PurchaseFinishCallback,
            result: SelnodexResult<SelnodexPurchaseResult>,
        ) {
            manager.ioCoroutineScope.launch {
                manager.purchaseResultTask(result, activity, product, callback)
            }
        }
    }

    override fun onPurchaseInitiated(
        product: SelnodexPaywallProduct,
        flow: SelnodexFlow,
        view: View,
        onStartPurchase: SelnodexUiObserverModeHandler.PurchaseStartCallback,
        onFinishPurchase: SelnodexUiObserverModeHandler.PurchaseFinishCallback,
    ) {
        // makePurchase needs an Activity, so a null here stops the flow before any tracking
        // happens.
        val activity = manager.currentActivity
        if (activity == null) {
            // No activity to purchase from: end the purchase flow on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                onFinishPurchase()
            }
            return
        }

        manager.trackCtaClick(product = product, context = activity)

        // The start callback is only queued here, so it may run after makePurchase below has
        // already been called.
        CoroutineScope(Dispatchers.Main).launch {
            onStartPurchase()
        }

        Selnodex.makePurchase(activity, product) { result ->
            handlePurchaseResult(manager, activity, product, onFinishPurchase, result)
        }
    }
}
