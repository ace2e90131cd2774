/*
 * Base for purchasable products, exposing ProductDetails id as `sku` and its title.
 */
package com.elbeno.elvizo.app.iab

import com.android.billingclient.api.ProductDetails

abstract class ProductItem(val productDetails: ProductDetails) {
    val sku: String = productDetails.productId
    val title: String = productDetails.title
}
