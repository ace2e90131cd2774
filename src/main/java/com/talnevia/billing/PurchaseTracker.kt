/*
 * Each event gets a Context and the vendor product id; Noop's two methods return Unit and ignore
 * both arguments.
 */
package com.talnevia.billing

import android.content.Context

/** Receives purchase events; [Noop] ignores them. */
interface PurchaseTracker {
    fun onSubscribed(context: Context, vendorProductId: String)
    fun onTrialStarted(context: Context, vendorProductId: String)

    object Noop : PurchaseTracker {
        override fun onSubscribed(context: Context, vendorProductId: String) = Unit
        override fun onTrialStarted(context: Context, vendorProductId: String) = Unit
    }
}
