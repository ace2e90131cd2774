package com.elbeno.elvizo.app.iab.interfaces

import com.elbeno.elvizo.app.iab.ProductItem

/** Outcome of a billing flow started by AppBillingClient.purchaseSkuItem. */
interface PurchaseResponse {
    fun ok(productItem: ProductItem)
    fun userCancelled()
    fun error(string: String)
    fun isAlreadyOwned()
}
