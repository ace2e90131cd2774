package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Set removes duplicate placement ids.
 */
internal data class FacebookInitParams(
    val placementIds: Set<String>,
    val mediationName: String
) {
    /**
     * Empty so extension functions can be attached to it.
     */
    companion object
}

/**
 * Reads the comma-separated "placement_ids" (blank entries dropped) and "mediation_name"
 * (XMediator when absent); a null map gives no placements.
 */
internal fun FacebookInitParams.Companion.fromParams(params: Map<String, String>?): Either<AdapterLoadError, FacebookInitParams> =
    success(
        FacebookInitParams(
            placementIds = params?.get("placement_ids").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet(),
            mediationName = params?.get("mediation_name") ?: "XMediator"
        )
    )
