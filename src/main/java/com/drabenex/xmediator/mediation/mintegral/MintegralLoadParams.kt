/*
 * Parses a raw parameter map into typed load params. It fails with InvalidConfiguration when
 * unit_id is missing, is not a String, or is blank.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class MintegralLoadParams(
    val unitId: String,
    val placementId: String?,
    val rewardId: String,
    val bidToken: String?,
    val consent: Consent,
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, MintegralLoadParams> {
            val unitId = params["unit_id"] as? String
            val placementId = params["placement_id"] as? String
            // A missing or non-String reward_id becomes an empty string, while placementId and
            // bidToken stay null in the same case.
            val rewardId = params["reward_id"] as? String ?: ""
            val bidToken = params["bid_token"] as? String
            val consent = Consent.fromParams(params)
            // Only unitId is validated. For example, unit_id = "  " yields an error even when
            // every other key is present.
            return if (unitId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(MintegralLoadParams(unitId, placementId, rewardId, bidToken, consent))
            }
        }
    }
}
