/*
 * Validates the init parameter map and builds IronSourceInitParams, returning InvalidConfiguration
 * when no usable app key is present.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class IronSourceInitParams(
    val applicationContext: Context,
    val appKey: String,
    val verbose: Boolean,
    val mediationName: String,
) {
    companion object {
        fun fromParams(applicationContext: Context, params: Map<String, Any?>?): Either<AdapterLoadError, IronSourceInitParams> {
            val appKey = params?.get("app_key")?.toString()
            // A null map or missing key gives null; the mediation name defaults to "XMediator".
            val mediationName = params?.get("mediation_name")?.toString() ?: "XMediator"
            // verbose is true only when the text equals "true" ignoring case, so a missing key or
            // "1" yields false.
            val verbose = params?.get("verbose")?.toString().toBoolean()

            // Blank keys such as "  " are rejected as well as missing ones.
            if (appKey.isNullOrBlank()) {
                return error(AdapterLoadError.InvalidConfiguration)
            }

            return success(IronSourceInitParams(applicationContext, appKey, verbose, mediationName))
        }
    }
}
