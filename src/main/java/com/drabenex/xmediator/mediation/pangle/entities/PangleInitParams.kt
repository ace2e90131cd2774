/*
 * Turns the init params map into the values the Pangle SDK starts with, returning the parsed
 * params or InvalidConfiguration. Only the app id is checked; debug and consent are always filled
 * in, and buildConfig turns appId and debug into a PAGConfig.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.tag

internal data class PangleInitParams(
    val appId: String,
    val debug: Boolean,
    val consent: Consent
) {

    companion object {

        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, PangleInitParams> {
            val appId = (params["app_id"] as? String)
            // String.toBoolean is true only for "true" in any case: Boolean true or "TRUE" enable
            // debug, while a missing key becomes "null" and gives false.
            val isDebugEnabled = "${(params["test"])}".toBoolean()
            // Runs before the app id check, so even a rejected map can set Consent.vendorId.
            val consent = Consent.fromMap(params)

            return if (appId.isNullOrBlank()) {
                XMediatorLogger.error(Category.tag) {
                    "Invalid Pangle initialization params: $params"
                }
                error(AdapterLoadError.InvalidConfiguration)
            } else
                success(
                    PangleInitParams(
                        appId = appId,
                        debug = isDebugEnabled,
                        consent = consent
                    )
                )
        }
    }

    /** The SDK config: the app id, with debug logs when "test" is set. */
    fun buildConfig(): PAGConfig = PAGConfig.Builder().appId(appId).debugLog(debug).build()
}
