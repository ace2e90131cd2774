/*
 * Reads the placement and bid response needed to create and load a Moloco ad.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoLoadParams(
    val placement: String,
    val bidResponse: String
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, MolocoLoadParams> {
            // Each key must hold a String. A missing key or a value of another type returns
            // InvalidConfiguration. An empty string passes, because unlike app_key there is no
            // blank check.
            val placement = params["adunit_id"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)
            val bidResponse = params["bid_adm"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)

            return success(MolocoLoadParams(placement, bidResponse))
        }
    }
}
