/*
 * load and purchase each open their own BillingClient through PlayPurchaseChecker.connect and end
 * it in a finally block. load queries the distinct product ids once and maps each ref to a
 * StoreProduct, picking an offer and deriving the period, weekly price and trial length from its
 * pricing phases. purchase launches the billing flow with the product's details and offer token.
 * It waits for Play's answer on the PendingResult given to connect, maps that answer through
 * outcome, and acknowledges a new purchase before the connection ends.
 */
package com.talnevia.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import java.text.NumberFormat
import java.util.Currency
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Google Play products for the native paywalls, and their purchase, each over a temporary
 * billing connection (as [PlayPurchaseChecker] does). Without Play nothing loads and nothing is
 * bought.
 */
internal object StoreProducts {

    private const val TAG = "StoreProducts"
    /**
     * In load it bounds both connecting and the detail query; in purchase it bounds only
     * connecting.
     */
    private const val TIMEOUT_MS = 10_000L

    /** A purchase waits this long for the store's answer once its screen is up. */
    private const val PURCHASE_TIMEOUT_MS = 10 * 60_000L

    /**
     * The subscription of each ref, priced from the offer the ref names (its base plan, else the
     * first offer). Refs Play does not know are left out; an unreachable Play gives an empty list.
     */
    suspend fun load(context: Context, refs: List<FallbackProductRef>): List<StoreProduct> {
        // An empty request returns without connecting to Play.
        if (refs.isEmpty()) return emptyList()
        // On timeout the block is cancelled and returns null, and its finally block still ends the
        // connection.
        val details = withTimeoutOrNull(TIMEOUT_MS) {
            val client = PlayPurchaseChecker.connect(context) ?: return@withTimeoutOrNull null
            try {
                // distinct makes a product named by several refs, for example with different base
                // plans, be queried only once.
                queryDetails(client, refs.map { it.vendorProductId }.distinct())
            } finally {
                client.endConnection()
            }
        }
        if (details == null) {
            Log.w(TAG, "Play products unavailable for ${refs.map { it.vendorProductId }}")
            return emptyList()
        }
        // The result follows the order of refs and keeps one entry per ref, so two refs to one
        // product with different base plans give two StoreProducts.
        return refs.mapNotNull { ref ->
            details.firstOrNull { it.productId == ref.vendorProductId }?.let { toStoreProduct(it, ref) }
        }
    }

    /**
     * Buys [product] through Play and returns the outcome with the purchase when there is one.
     * Only a purchase Play reports as PURCHASED (or one already owned) counts as [StorePurchaseResult.Purchased].
     */
    suspend fun purchase(activity: Activity, product: StoreProduct): Pair<StorePurchaseResult, Purchase?> {
        // Created before connecting so that Play's answer to this billing flow goes to it.
        val pending = PendingResult()
        // Both a timeout and a failed connect end the purchase here, before any flow is launched.
        val client = withTimeoutOrNull(TIMEOUT_MS) { PlayPurchaseChecker.connect(activity, pending) }
            ?: return StorePurchaseResult.Failed("billing setup failed") to null
        try {
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product.details)
                            .setOfferToken(product.offerToken)
                            .build(),
                    ),
                )
                .build()
            val launch = client.launchBillingFlow(activity, params)
            // A failed launch is mapped with no purchases: USER_CANCELED gives Cancelled,
            // ITEM_ALREADY_OWNED triggers the ownership check, and anything else gives Failed.
            if (launch.responseCode != BillingClient.BillingResponseCode.OK) {
                return outcome(launch, emptyList(), product, activity)
            }
            // Allows up to ten minutes for the user on the store screen; if no answer comes in
            // that time, the purchase fails and the connection still ends.
            val (result, purchases) = withTimeoutOrNull(PURCHASE_TIMEOUT_MS) { pending.await() }
                ?: return StorePurchaseResult.Failed("no answer from the store") to null
            val outcome = outcome(result, purchases, product, activity)
            val purchase = outcome.second
            // Only a purchased, not yet acknowledged purchase is acknowledged, and never a pending
            // one. The acknowledge result is only logged and does not change the outcome.
            if (outcome.first == StorePurchaseResult.Purchased && purchase != null && !purchase.isAcknowledged) {
                Log.d(TAG, "acknowledge ${purchase.products} ok=${PlayPurchaseChecker.acknowledge(client, purchase.purchaseToken)}")
            }
            return outcome
        } finally {
            client.endConnection()
        }
    }

    /** The purchases-updated answer of one purchase, taken once. */
    private class PendingResult : PurchasesUpdatedListener {
        /**
         * The first answer wins; later purchase updates on the same listener are ignored.
         */
        private val answer = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()

        override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
            answer.complete(result to purchases.orEmpty())
        }

        suspend fun await() = answer.await()
    }

    private suspend fun outcome(
        result: BillingResult,
        purchases: List<Purchase>,
        product: StoreProduct,
        context: Context,
    ): Pair<StorePurchaseResult, Purchase?> {
        // Takes the first purchase that lists this product; purchases for other products do not
        // count.
        val mine = purchases.firstOrNull { product.vendorProductId in it.products }
        return when (result.responseCode) {
            // OK with no matching purchase, or with a state other than PURCHASED or PENDING, ends
            // as Failed.
            BillingClient.BillingResponseCode.OK -> when (mine?.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> StorePurchaseResult.Purchased to mine
                Purchase.PurchaseState.PENDING -> StorePurchaseResult.Pending to mine
                else -> StorePurchaseResult.Failed("no purchase for ${product.vendorProductId}") to null
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> StorePurchaseResult.Cancelled to null
            // Owned already: it counts only if Play shows the active purchase.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                when (val found = PlayPurchaseChecker.find(context, setOf(product.vendorProductId), true)) {
                    is PlayPurchaseChecker.Result.Active -> StorePurchaseResult.Purchased to found.purchase
                    else -> StorePurchaseResult.Failed("already owned, not found: $found") to null
                }
            else -> StorePurchaseResult.Failed("code=${result.responseCode} ${result.debugMessage}") to null
        }
    }

    /**
     * Only subscription products are asked for. A non-OK response resumes with null, which load
     * treats like an unreachable Play.
     */
    private suspend fun queryDetails(client: BillingClient, productIds: List<String>): List<ProductDetails>? =
        suspendCancellableCoroutine { continuation ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    productIds.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    },
                )
                .build()
            // Once the surrounding timeout has cancelled the coroutine, the late callback is
            // ignored instead of resuming it.
            client.queryProductDetailsAsync(params) { result, details ->
                if (!continuation.isActive) return@queryProductDetailsAsync
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) details else null)
            }
        }

    private fun toStoreProduct(details: ProductDetails, ref: FallbackProductRef): StoreProduct? {
        // A product with no subscription offers gives no StoreProduct.
        val offers = details.subscriptionOfferDetails.orEmpty()
        // The search runs in order: the exact base plan and offer, then that base plan's own offer
        // with no offer id, then the first offer of any kind.
        val offer = offers.firstOrNull { it.basePlanId == ref.basePlanId && it.offerId == ref.offerId }
            ?: offers.firstOrNull { it.basePlanId == ref.basePlanId && it.offerId == null }
            ?: offers.firstOrNull()
            ?: return null
        val phases = offer.pricingPhases.pricingPhaseList
        // The last phase is the recurring price; a free first phase is the trial.
        val recurring = phases.lastOrNull() ?: return null
        // A trial is only a zero-priced phase before the recurring one; a paid introductory phase
        // gives no trial.
        val trial = phases.firstOrNull { it.priceAmountMicros == 0L && it !== recurring }
        // Price micros become units: 4_990_000 becomes 4.99.
        val amount = recurring.priceAmountMicros / 1_000_000.0
        // For P1M this is 52/12, about 4.333 weeks, so a 4.99 monthly price becomes about 1.15 per
        // week.
        val weeks = weeksOf(recurring.billingPeriod)
        return StoreProduct(
            vendorProductId = details.productId,
            period = periodOf(recurring.billingPeriod),
            price = recurring.formattedPrice,
            priceAmount = amount,
            currencyCode = recurring.priceCurrencyCode,
            pricePerWeek = format(amount / weeks, recurring.priceCurrencyCode),
            freeTrialDays = trial?.let { (weeksOf(it.billingPeriod) * 7).toInt() },
            details = details,
            offerToken = offer.offerToken,
        )
    }

    // ISO-8601 periods as Play gives them: P1W, P1M, P3M, P1Y, P3D...
    private fun weeksOf(period: String): Double {
        // A period the pattern does not match counts as one week.
        val match = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?").matchEntire(period) ?: return 1.0
        val (y, m, w, d) = match.destructured
        // A year is 52 weeks and a month is 52/12 weeks, so P3M gives 13 weeks and P1Y gives 52.
        val weeks = (y.toIntOrNull() ?: 0) * 52.0 + (m.toIntOrNull() ?: 0) * 52.0 / 12 +
            (w.toIntOrNull() ?: 0) + (d.toIntOrNull() ?: 0) / 7.0
        // A zero period such as P0D also becomes one week, which keeps the per-week division away
        // from zero.
        return weeks.takeIf { it > 0 } ?: 1.0
    }

    private fun periodOf(period: String): PaywallViewEventParams.SubscriptionPeriod {
        val weeks = weeksOf(period)
        // P3D and P1W are weekly, P1M through P6M are monthly, and P1Y or longer is annual.
        return when {
            weeks <= 1.0 -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY
            weeks >= 52.0 -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL
            else -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY
        }
    }

    private fun format(amount: Double, currencyCode: String): String =
        runCatching {
            // Formats in the default locale with the product's currency. If getInstance rejects
            // the code, the plain "%.2f %s" form is used instead, for example "1.15 XYZ".
            NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(amount)
        }.getOrDefault("%.2f %s".format(amount, currencyCode))
}
