/*
 * Turns the raw initialization map into StackInitParams, returning an InvalidConfiguration error
 * instead of throwing when the seller id is unusable, and bundles the consent flags parsed by
 * Consent.fromMap.
 */
package com.drabenex.xmediator.mediation.stack.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class StackInitParams(
    val sellerId: String,
    val storeUrl: String? = null,
    val storeId: String? = null,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean,
) {
    companion object
}

/**
 * Requires a non-blank "seller_id"; store url and id are optional, and test and verbose are true
 * only for "true".
 */
internal fun StackInitParams.Companion.fromMap(params: Map<String, Any?>): Either<AdapterLoadError, StackInitParams> {
    val sellerId = params["seller_id"] as? String
    // Rejects null, non-String and whitespace-only values such as "  "; after this check sellerId
    // is smart-cast to String.
    if (sellerId.isNullOrBlank()) return error(AdapterLoadError.InvalidConfiguration)
    return success(
        StackInitParams(
            sellerId = sellerId,
            storeUrl = params["store_url"] as? String,
            storeId = params["store_id"] as? String,
            consent = Consent.fromMap(params),
            test = (params["test"] as? String).toBoolean(),
            verbose = (params["verbose"] as? String).toBoolean()
        )
    )
}
