/*
 * Builds InMobiLoadParams from a load map and fails with InvalidConfiguration unless a placement
 * ID parses. The bid response is optional.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class InMobiLoadParams(
    val placementId: Long,
    val bidResponse: String?,
) {

    companion object {
        fun fromMap(params: Map<*, *>): Either<AdapterLoadError, InMobiLoadParams> {
            // The value must be a numeric string. For example, "12345" becomes 12345L, while
            // "abc", a missing key or a value out of Long range gives null and therefore an error.
            val placementId = (params["placement_id"] as String?)?.toLongOrNull()
            val bidInfo = params["bid_response"] as String?

            return placementId?.let {
                InMobiLoadParams(
                    placementId = placementId,
                    bidResponse = bidInfo
                ).success()
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
