/*
 * Holds one purchase's amount and currency, with optional product and transaction details;
 * toString prints every field.
 */
package com.drabenex.xmediator.core.api.entities

class PurchaseEvent(
    val amount: Double,
    val currency: String,
    val sku: String?,
    val name: String?,
    val transactionId: String?
) {
    /**
     * From Java this yields three- and four-argument constructors, both leaving transactionId
     * null.
     */
    @JvmOverloads
    constructor(amount: Double, currency: String, sku: String?, name: String? = null) :
        this(amount, currency, sku, name, null)

    override fun toString(): String {
        return "PurchaseEvent(amount=$amount, currency=$currency, sku=$sku, name=$name, transactionId=$transactionId)"
    }
}
