/*
 * Builds InMobiInitParams from a raw configuration map. "account_id" becomes sdkKey and must be
 * non-blank, and "verbose" defaults to false. A null map, or a missing or blank account ID, yields
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class InMobiInitParams(val sdkKey: String, val verbose: Boolean) {

    companion object {
        fun fromMap(params: Map<*, *>?): Either<AdapterLoadError, InMobiInitParams> {
            return params?.let {
                // The `as String?` casts throw if a value is present but not a String. toBoolean
                // ignores case, so "TRUE" gives true, while "yes" or a missing key gives false.
                val accountId = params["account_id"] as String?
                val verbose = (params["verbose"] as String?)?.toBoolean() ?: false

                if (accountId.isNullOrBlank()) {
                    error(AdapterLoadError.InvalidConfiguration)
                } else {
                    InMobiInitParams(
                        sdkKey = accountId,
                        verbose = verbose
                    ).success()
                }
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
