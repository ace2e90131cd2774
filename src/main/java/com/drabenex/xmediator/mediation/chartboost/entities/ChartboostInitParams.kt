/*
 * Turns an untyped config map into Chartboost start-up settings. It returns an Either that holds
 * InvalidConfiguration, after logging the map, when the app id or signature is missing or blank,
 * and the parsed params otherwise.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.utils.category

data class ChartboostInitParams(
    val appId: String,
    val appSignature: String,
    val verbose: Boolean
) {
    companion object {
        fun fromMap(map: Map<String, Any?>?): Either<AdapterLoadError, ChartboostInitParams> {
            // A null map or an absent key yields null here, but a value of any other type than
            // String makes the cast throw.
            val appId = map?.get("app_id") as String?
            val appSignature = map?.get("app_signature") as String?
            val verbose = map?.get("verbose") as String? ?: ""
            // toBoolean ignores case, so "True" gives true, while "yes", "1" or a missing key give
            // false.
            val verboseBoolean = verbose.toBoolean()
            return when {
                appId.isNullOrBlank() || appSignature.isNullOrBlank() -> {
                    XMediatorLogger.error(Category.category) { "[chartboost]: invalid config params $map" }
                    error(AdapterLoadError.InvalidConfiguration)
                }
                else -> success(ChartboostInitParams(appId, appSignature, verboseBoolean))
            }
        }
    }
}
