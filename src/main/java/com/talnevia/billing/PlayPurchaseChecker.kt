/*
 * Opens a short-lived Google Play Billing connection, looks for a purchased item matching the
 * given product ids, can acknowledge it, and reports one of three outcomes. find drives the flow:
 * connect, then queryPurchases for subscriptions and then one-time products, then acknowledge.
 * Each of these helpers wraps a callback API in a cancellable coroutine that resumes at most once.
 * The whole flow runs under a ten-second limit.
 */
package com.talnevia.billing

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Отдельное временное billing-подключение для проверки покупок.
 * Завершает соединение сразу после.
 */
object PlayPurchaseChecker {

    /**
     * Active holds the matching purchase. None means both queries succeeded with no match.
     * Unavailable carries a short reason when setup, a query or the time limit failed.
     */
    sealed interface Result {
        data class Active(val purchase: Purchase) : Result
        data object None : Result
        data class Unavailable(val reason: String) : Result
    }

    private const val TAG = "PlayPurchaseChecker"
    private const val TIMEOUT_MS = 10_000L

    /**
     * Example: with productIds {"pro"}, a subscription in PURCHASED state listing "pro" returns
     * Active without querying one-time products. A pending purchase is skipped because its state
     * is not PURCHASED.
     */
    suspend fun find(
        context: Context,
        productIds: Set<String>,
        acknowledge: Boolean,
    ): Result = withTimeoutOrNull(TIMEOUT_MS) {
        // Early returns give the block's value, so the trailing elvis only maps a timeout (null)
        // to Unavailable.
        val client = connect(context) ?: return@withTimeoutOrNull Result.Unavailable("billing setup failed")
        try {
            var found: Purchase? = null
            // Subscriptions are checked first, so a matching subscription wins over a matching
            // one-time product.
            for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
                val purchases = queryPurchases(client, type)
                    ?: return@withTimeoutOrNull Result.Unavailable("queryPurchases $type failed")
                val active = purchases.firstOrNull { purchase ->
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        purchase.products.any(productIds::contains)
                }
                if (active != null) {
                    found = active
                    break
                }
            }
            val purchase = found ?: return@withTimeoutOrNull Result.None
            // A failed acknowledgement is only logged and still yields Active.
            if (acknowledge && !purchase.isAcknowledged) {
                val ok = acknowledge(client, purchase.purchaseToken)
                Log.d(TAG, "acknowledge ${purchase.products} ok=$ok")
            }
            Result.Active(purchase)
        } finally {
            // Also runs when the timeout cancels the block mid-query, so the client is not left
            // connected.
            client.endConnection()
        }
    } ?: Result.Unavailable("timeout")

    /**
     * Resumes with the ready client only on an OK setup code, otherwise null; the caller then owns
     * the client and must end it. The default listener ignores purchase updates.
     */
    internal suspend fun connect(
        context: Context,
        listener: PurchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> },
    ): BillingClient? =
        suspendCancellableCoroutine { continuation ->
            val client = BillingClient.newBuilder(context.applicationContext)
                .setListener(listener)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build(),
                )
                .build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // The isActive check keeps a disconnect after setup from resuming a second
                    // time.
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    if (!continuation.isActive) return
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        continuation.resume(client)
                    } else {
                        Log.e(TAG, "billing setup failed code=${result.responseCode} ${result.debugMessage}")
                        client.endConnection()
                        continuation.resume(null)
                    }
                }
            })
            // Covers cancellation while setup is pending, before find's finally block exists to
            // end the client.
            continuation.invokeOnCancellation { client.endConnection() }
        }

    /**
     * Any non-OK code gives null, so find reports Unavailable instead of wrongly reporting None.
     */
    private suspend fun queryPurchases(client: BillingClient, productType: String): List<Purchase>? =
        suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            client.queryPurchasesAsync(params) { result, purchases ->
                if (!continuation.isActive) return@queryPurchasesAsync
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(purchases)
                } else {
                    continuation.resume(null)
                }
            }
        }

    /**
     * True only for an OK response code; after cancellation the callback's result is dropped.
     */
    internal suspend fun acknowledge(client: BillingClient, purchaseToken: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            client.acknowledgePurchase(params) { result ->
                if (continuation.isActive) {
                    continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                }
            }
        }
}
