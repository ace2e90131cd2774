/*
 * Turns the raw mediation parameter map into typed Facebook load settings, and fails with
 * InvalidConfiguration when no usable placement id is present.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FacebookLoadParams(
    val placementId: String,
    val payload: String?,
    val isTest: Boolean
) {
    companion object {
        fun fromParams(
            params: Map<String, Any>
        ): Either<AdapterLoadError, FacebookLoadParams> {
            val placementId = params["placement_id"] as String?
            val payload = params["payload"] as String?
            val isTest = (params["test"] as String?)?.toBoolean() ?: false

            return when {
                // Blank counts as missing, so a placement_id of "  " yields the error.
                placementId.isNullOrBlank() -> AdapterLoadError.InvalidConfiguration.error()
                else -> FacebookLoadParams(placementId, payload, isTest).success()
            }
        }
    }
}
