/*
 * Validates the per-load params map, returning PangleLoadParams with the placement id and consent,
 * or InvalidConfiguration after logging the whole map.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.tag

internal data class PangleLoadParams(
    val placementId: String,
    val consent: Consent
) {

    companion object {

        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, PangleLoadParams> {
            // A non-String value, such as a number, is treated like a missing id.
            val placementId = params["placement_id"] as? String
            // Parsed before validation, so a map rejected for its placement id can still set
            // Consent.vendorId.
            val consent = Consent.fromMap(params)

            // null, "" and "   " all fail; after this check placementId is smart-cast to String.
            return if (placementId.isNullOrBlank()){
                XMediatorLogger.error(Category.tag) {
                    "Invalid Pangle load params: $params"
                }
                error(AdapterLoadError.InvalidConfiguration)
            }else
                success(
                    PangleLoadParams(
                        placementId = placementId,
                        consent = consent
                    )
                )
        }
    }
}
