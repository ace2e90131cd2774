/*
 * Turns an untyped init map into either an InvalidConfiguration error or typed Mintegral
 * credentials with their consent flags.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class MintegralInitParams(
    val appId: String,
    val appKey: String,
    val consent: Consent
) {
    companion object {

        fun parse(params: Map<String, Any>): Either<AdapterLoadError, MintegralInitParams> {
            val appId = params["app_id"] as? String
            val appKey = params["app_key"] as? String
            // Consent is parsed before validation, so the shared vendor id can be set even when
            // the credentials turn out to be invalid.
            val consent = Consent.fromParams(params)

            // Keys that are missing, not a String, empty or whitespace only, such as "  ", all
            // give InvalidConfiguration; otherwise the smart-cast values are non-null.
            return if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                MintegralInitParams(
                    appId = appId,
                    appKey = appKey,
                    consent = consent
                ).success()
            }
        }
    }
}
