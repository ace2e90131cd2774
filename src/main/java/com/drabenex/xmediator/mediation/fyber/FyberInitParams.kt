/*
 * Turns a raw network configuration map into initialization parameters, returning
 * InvalidConfiguration when app_id is missing or blank. Values are read through toString, so
 * numbers and strings both work. reset_consent is true only for a case-insensitive "true" text and
 * defaults to false when absent; for example, "yes" gives false.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberInitParams(
    val appId: String,
    val resetConsent: Boolean,
    val consent: Consent,
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, FyberInitParams> {
            val appId = params["app_id"]?.toString()
            val resetConsent = params["reset_consent"]?.let { java.lang.Boolean.parseBoolean(it.toString()) } ?: false
            val consent = Consent.fromParams(params)

            return if (appId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(FyberInitParams(
                    appId = appId,
                    resetConsent = resetConsent,
                    consent = consent,
                ))
            }
        }
    }
}
