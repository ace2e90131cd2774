/*
 * A purchasable product's display data: period, price strings, weekly price and trial days. It
 * also holds the billing library's ProductDetails and an offer token, both internal, and only this
 * module can construct it.
 */
package com.talnevia.billing

import com.android.billingclient.api.ProductDetails
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams

class StoreProduct internal constructor(
    val vendorProductId: String,
    val period: PaywallViewEventParams.SubscriptionPeriod,
    val price: String,
    val priceAmount: Double,
    val currencyCode: String,
    val pricePerWeek: String,
    val freeTrialDays: Int?,
    internal val details: ProductDetails,
    internal val offerToken: String,
)
