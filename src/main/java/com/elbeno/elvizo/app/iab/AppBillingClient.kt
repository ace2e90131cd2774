/*
 * Wraps the Play Billing client around a single subscription product. `connect` must run first: it
 * builds the `billingClient` with a purchase listener and starts the connection. Once setup
 * finishes, `querySubscriptions` pairs the product's details with the user's subscription
 * purchases, and `connect` acknowledges their tokens and reports through `ConnectResponse`.
 * `purchaseSkuItem` launches the billing flow and stores the item in
 * `lastItemRequestedForPurchase`. The listener later matches incoming purchases against that item,
 * delivers it through `PurchaseResponse` and clears it.
 */
package com.elbeno.elvizo.app.iab

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.elbeno.elvizo.app.iab.interfaces.ConnectResponse
import com.elbeno.elvizo.app.iab.interfaces.PurchaseResponse
import com.elbeno.elvizo.app.iab.interfaces.QueryResponse
import com.elbeno.elvizo.app.iab.subscription.SubscribedItem
import com.elbeno.elvizo.app.iab.subscription.SubscriptionItem

class AppBillingClient {
    /**
     * Set only when `launchBillingFlow` returns OK and cleared once a purchase with the same SKU
     * arrives; this links an asynchronous listener result back to the request that caused it.
     */
    private var lastItemRequestedForPurchase: ProductItem? = null
    /**
     * Assigned only in `connect`, so calling `querySubscriptions` or `purchaseSkuItem` before
     * `connect` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Turns a Play Billing response code into its name for debug output; for example 7 logs " :
     * ITEM_ALREADY_OWNED", while 0 (OK) and unlisted codes log the number itself.
     */
    fun log(responseCode: Int) {
        val string = when (responseCode) {
            -3 -> "SERVICE_TIMEOUT"
            -2 -> "FEATURE_NOT_SUPPORTED"
            -1 -> "SERVICE_DISCONNECTED"
            1 -> "USER_CANCELED"
            2 -> "SERVICE_UNAVAILABLE"
            3 -> "BILLING_UNAVAILABLE"
            4 -> "ITEM_UNAVAILABLE"
            5 -> "DEVELOPER_ERROR"
            6 -> "ERROR"
            7 -> "ITEM_ALREADY_OWNED"
            8 -> "ITEM_NOT_OWNED"
            else -> responseCode.toString()
        }
        Log.d("In-app billing response", " : $string")
    }

    fun querySubscriptions(
        productId: String,
        response: QueryResponse<SubscriptionItem>,
        context: Context
    ) {
        // Used only by the dialog's Continue button; it opens the Play Store subscriptions page
        // through the caller's context.
        val clickListener = { _: DialogInterface, _: Int ->
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            context.startActivity(intent)
        }
        // Requests details for exactly one product id of type SUBS; the purchases query is nested
        // inside this callback so both results are at hand together.
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
        ) { productDetailsResult, productDetailsList ->
            if (productDetailsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // Nothing returns here, so after reporting the code and showing the dialog the
                // purchases query below still runs.
                response.error(productDetailsResult.responseCode)
                AlertDialog.Builder(context).apply {
                    this.setMessage("There is a problem with your subscription. Click CONTINUE to go to the Google Play subscription settings to fix your payment method.")
                        .setCancelable(true)
                        .setPositiveButton("Continue", clickListener)
                        .setNegativeButton("Cancel") { dialog, _ ->
                            dialog.cancel()
                        }
                    this.create().show()
                }
            }
            val subscriptionList = ArrayList<SubscriptionItem>()
            // Fetches every subscription purchase the user holds, not just `productId`; the
            // matching below does the filtering.
            billingClient.queryPurchasesAsync(QueryPurchasesParams
                    .newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()) { result, purchaseList ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    response.error(result.responseCode)
                    return@queryPurchasesAsync
                }
                // Each product detail yields one item carrying `subscribedItem` per matching
                // purchase, or one bare item when none matched. Example: details for "premium"
                // with purchases [premium PURCHASED, other] gives one item with `subscribedItem`
                // set; a PENDING premium purchase gives a bare item.
                productDetailsList.forEach { productDetails ->
                    var itemFound = true
                    // A purchase counts only when its SKU, the detail's id and `productId` are all
                    // equal and its state is PURCHASED.
                    purchaseList.forEach purchaseLoop@{ purchaseItem ->
                        purchaseItem.products.forEach { sku ->
                            if (productDetails.productId == sku && productDetails.productId == productId && sku == productId &&
                                purchaseItem.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                Log.d("PurchaseItem", "$purchaseItem")
                                // Flipped to false on a match, so the check after the loop adds an
                                // entry without a subscription only when no purchase matched.
                                itemFound = false
                                val item = SubscriptionItem(productDetails).apply {
                                    this.subscribedItem = SubscribedItem(
                                        sku,
                                        purchaseItem.purchaseTime,
                                        purchaseItem.purchaseToken
                                    )
                                }
                                subscriptionList.add(item)
                                return@purchaseLoop // match found, move on to the next purchase
                            }
                        }
                    }
                    if (itemFound && productDetails.productId == productId) { // item is not purchased
                        subscriptionList.add(SubscriptionItem(productDetails))
                    }
                }
                // Called even when nothing matched; an unknown product id gives empty details and
                // so `ok` with an empty list.
                response.ok(subscriptionList)
            }
        }
    }

    /**
     * Each call builds a new client and replaces the stored reference. The setup result leads
     * straight into `querySubscriptions` for `productId`, whose outcome is mapped onto
     * `ConnectResponse`.
     */
    fun connect(
        context: Context,
        productId: String,
        connectResponse: ConnectResponse,
        purchaseResponse: PurchaseResponse
    ) {
        // Receives the outcome of flows started by `purchaseSkuItem`; codes other than
        // USER_CANCELED, OK and ITEM_ALREADY_OWNED are ignored.
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.USER_CANCELED -> purchaseResponse.userCancelled()
                    BillingClient.BillingResponseCode.OK -> {
                        if (purchases != null) {
                            for (purchase in purchases) {
                                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                    // pending or unspecified: not granted until the payment completes
                                    continue
                                }
                                // Play Billing refunds purchases that stay unacknowledged, so each
                                // newly completed purchase is acknowledged here; the callback does
                                // nothing with the result.
                                if (!purchase.isAcknowledged) {
                                    // not acknowledged: acknowledge after purchase
                                    billingClient.acknowledgePurchase(
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()
                                    ) {
                                    }
                                }
                                // Copied to a local because Kotlin cannot smart-cast a mutable
                                // property to non-null.
                                val requestedPurchase = lastItemRequestedForPurchase
                                if (requestedPurchase != null) {
                                    for (purchaseSku in purchase.skus) {
                                        // Only the SKU of the remembered request is reported;
                                        // purchases of other SKUs are acknowledged but never
                                        // passed to `purchaseResponse`.
                                        if (purchaseSku == requestedPurchase.sku) {
                                            (requestedPurchase as SubscriptionItem).subscribedItem =
                                                SubscribedItem(
                                                    purchaseSku,
                                                    purchase.purchaseTime,
                                                    purchase.purchaseToken
                                                )
                                            Log.d("PurchaseItem", "$purchase")
                                            purchaseResponse.ok(requestedPurchase)
                                            // Cleared so later listener calls report nothing until
                                            // the next successful launch; `break` stops scanning
                                            // this purchase's remaining SKUs.
                                            lastItemRequestedForPurchase = null
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> purchaseResponse.isAlreadyOwned()
                }
            }
        // Play Billing requires `enablePendingPurchases` before `build`; pending purchases are
        // then skipped by the state check in the listener.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Only reported, not retried, so afterwards `purchaseSkuItem` returns false
                // because `isReady` is false.
                connectResponse.disconnected()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The setup `billingResult` is not examined; any failure surfaces through the
                // query's error path instead.
                querySubscriptions(productId, object : QueryResponse<SubscriptionItem> {
                    override fun ok(subscriptionItems: List<SubscriptionItem>) {
                        // Every returned item that has a purchase token is acknowledged, including
                        // ones acknowledged earlier, before the list is handed on.
                        subscriptionItems.forEach { subscriptionItem ->
                            subscriptionItem.subscribedItem?.let { subscriptionItem ->
                                subscriptionItem.purchaseToken?.let {
                                    billingClient.acknowledgePurchase(
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(it)
                                            .build()
                                    ) {
                                    }
                                }
                            }
                        }
                        connectResponse.ok(subscriptionItems)
                    }

                    override fun error(responseCode: Int) {
                        // Codes with no branch below, such as USER_CANCELED, ITEM_ALREADY_OWNED or
                        // SERVICE_TIMEOUT, are only logged and reach no `ConnectResponse` method.
                        log(responseCode)
                        when (responseCode) {
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                                connectResponse.billingUnavailable()
                            }
                            BillingClient.BillingResponseCode.ERROR -> {
                                connectResponse.error()
                            }
                            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                                connectResponse.developerError()
                            }
                            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                                connectResponse.itemUnavailable()
                            }
                            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                                connectResponse.featureNotSupported()
                            }
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                                connectResponse.serviceDisconnected()
                            }
                            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                                connectResponse.serviceUnavailable()
                            }

                        }

                    }

                }, context)
            }
        })
    }

    /**
     * True means only that the flow was launched; the actual purchase outcome arrives later in the
     * listener set up by `connect`.
     */
    fun purchaseSkuItem(baseActivity: Activity, productItem: ProductItem?): Boolean {
        if (!billingClient.isReady || productItem == null) { // not connected to the Play Store, or no product queried yet
            return false
        }
        var offerToken: String? = null
        // A subscription without an offer token returns false without launching; other product
        // types skip `setOfferToken`.
        if (productItem is SubscriptionItem) { // subscription need to find user offer and send it
            offerToken = productItem.offerToken
            if (offerToken == null) {
                return false
            }
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productItem.productDetails)
                .apply {
                    offerToken?.let {
                        setOfferToken(it)
                    }
                }
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val billingResult = billingClient.launchBillingFlow(baseActivity, billingFlowParams)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Stored only on OK, so a failed launch leaves any earlier request in place.
            lastItemRequestedForPurchase = productItem
        }
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

}
