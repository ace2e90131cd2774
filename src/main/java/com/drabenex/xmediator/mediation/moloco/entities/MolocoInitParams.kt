/*
 * Builds the SDK start-up settings from the parameter map and returns either the settings or
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MolocoInitParams(
    val appKey: String,
    val name: String,
    val version: String,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {
    companion object
}

/**
 * Requires a non-blank "app_key"; the mediation name defaults to XMediator, and test and verbose
 * are true only for "true".
 */
internal fun MolocoInitParams.Companion.fromMap(params: Map<String, Any?>): Either<AdapterLoadError, MolocoInitParams> {
    val appKey = params["app_key"] as? String
    // A blank key such as "  " is rejected in the same way as a missing key.
    if (appKey.isNullOrBlank()) return error(AdapterLoadError.InvalidConfiguration)
    return success(
        MolocoInitParams(
            appKey = appKey,
            name = params["mediation_name"] as? String ?: "XMediator",
            version = "1.146.0",
            consent = Consent.fromMap(params),
            test = (params["test"] as? String).toBoolean(),
            verbose = (params["verbose"] as? String).toBoolean()
        )
    )
}
