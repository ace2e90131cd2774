/*
 * Builds per-load Chartboost parameters from a request map. It requires a non-blank "ad_location",
 * defaults the mediation name to XMediator and wraps that name in the SDK's Mediation descriptor.
 * A missing or blank location logs a warning and yields InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import com.chartboost.sdk.Mediation
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.category

data class ChartboostLoadParams(
    val adLocation: String,
    val mediation: Mediation
) {
    companion object {
        fun fromMap(params: Map<String, Any>): Either<AdapterLoadError, ChartboostLoadParams> {
            // A non-String value under this key makes the cast throw rather than fall into the
            // blank-location branch.
            val adLocation = params["ad_location"] as String?
            val mediationName = params["mediation_name"] as String? ?: "XMediator"
            return when {
                adLocation.isNullOrBlank() -> {
                    XMediatorLogger.warning(Category.category) { "[chartboost]: invalid load params $params" }
                    error(AdapterLoadError.InvalidConfiguration)
                }
                else -> {
                    // The two version strings are fixed literals, so only the mediation name comes
                    // from the map.
                    success(ChartboostLoadParams(adLocation, Mediation(mediationName, "1.146.0", "9.12.1.0")))
                }
            }
        }
    }
}
