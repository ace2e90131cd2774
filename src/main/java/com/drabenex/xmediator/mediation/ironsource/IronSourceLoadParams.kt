/*
 * Reads the instance id and optional payload from the load parameter map, rejecting a missing or
 * blank instance id as InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class IronSourceLoadParams(
    val instanceId: String,
    val payload: String? = null,
) {
    companion object {

        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, IronSourceLoadParams> {
            // These casts throw ClassCastException when a key holds a non-string value such as a
            // number, instead of returning an error.
            val instanceId = params["instance_id"] as String?
            val payload = params["payload"] as String?

            return if (instanceId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(IronSourceLoadParams(instanceId, payload))
            }
        }
    }
}
