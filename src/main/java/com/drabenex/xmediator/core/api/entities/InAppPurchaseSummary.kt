/*
 * Holds an optional purchase total, currency code and purchase count; any of them may be null, and
 * toString prints null for unset fields.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Summary of the user's in-app purchases.
 */
class InAppPurchaseSummary(
    val totalAmountSpent: Double?,
    val currencyCode: String?,
    val numberOfPurchases: Int?
) {
    override fun toString(): String {
        return "InAppPurchaseSummary(totalAmountSpent=$totalAmountSpent, currencyCode=$currencyCode, numberOfPurchases=$numberOfPurchases)"
    }
}
