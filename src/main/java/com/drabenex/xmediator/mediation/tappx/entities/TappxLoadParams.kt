/*
 * Turns the network parameter map into Tappx request settings. parseParams reads the app key,
 * endpoint, test flag and consent, records the shared TCF vendor id, and fails only on a missing
 * or blank app key.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class TappxLoadParams(
    val appKey: String,
    val endpoint: String?,
    val test: Boolean,
    val consent: Consent,
) {
    companion object {
        fun parseParams(params: Map<String, Any?>): Either<AdapterLoadError, TappxLoadParams> {
            val appKey = params["app_key"] as String?
            val endpoint = params["endpoint"] as String?
            val test = params["test"] == "true"
            // The vendor id is read only once and kept for later requests
            if (Consent.tcfVendorId == null) {
                // A value like "123" stores 123; a missing or non-numeric value stores null, so a
                // later call tries again.
                Consent.tcfVendorId = (params["tcf_vendor_id"] as? String)?.toIntOrNull()
            }
            // Absent or wrongly typed consent values become null, meaning not set.
            val consent = Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )

            return if (!appKey.isNullOrBlank()) {
                success(
                    value = TappxLoadParams(
                        appKey = appKey,
                        endpoint = endpoint,
                        test = test,
                        consent = consent,
                    )
                )
            } else {
                error(AdapterLoadError.InvalidConfiguration)
            }
        }
    }
}
