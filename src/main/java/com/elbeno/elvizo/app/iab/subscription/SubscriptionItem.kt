package com.elbeno.elvizo.app.iab.subscription

import com.android.billingclient.api.ProductDetails
import com.elbeno.elvizo.app.iab.ProductItem

/**
 * A subscription product; subscribedItem is set when the user owns it. The offer token is that of
 * the first offer Play lists for the user, which purchaseSkuItem needs to launch the flow.
 */
class SubscriptionItem(productDetails: ProductDetails) : ProductItem(productDetails) {
    var subscribedItem: SubscribedItem? = null
    val offerToken: String? = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
}
