package com.talnevia.billing

/** Identificadores mínimos de un producto de un paywall de fallback. */
internal data class FallbackProductRef(
    val vendorProductId: String,
    val basePlanId: String?,
    val offerId: String?,
)
