/*
 * Turns the untyped load parameter map into a LevelPlayLoadParams, failing with
 * InvalidConfiguration only when the ad unit id is missing; every other field falls back to null,
 * false or an empty map.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayLoadParams(
    val adUnitId: String,
    val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
    val enableAutorefresh: Boolean,
    val userCustomProperties: Map<String, Any>,
) {
    companion object {
        fun create(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayLoadParams> {
            // A null result comes only from an absent key or a null value; an empty string still
            // passes.
            val adUnitId = params["adunit_id"]?.toString()
            if (adUnitId == null) {
                return AdapterLoadError.InvalidConfiguration.error()
            }
            val adSpace = params["adapter_ad_space"]?.toString()
            // Non-numeric text yields null rather than an error, e.g. "0.25" gives 0.25 and "abc"
            // gives null.
            val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
            val apsSlotId = params["aps_slot_id"]?.toString()
            // toBoolean is true only for "true" in any letter case, so "1" or "yes" become false.
            val enableAutorefresh = params["enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val enableAutorefreshLevelPlayAsFallback =
                params["adapter_levelplay_enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val userCustomProperties =
                if (params.containsKey("adapter_levelplay_user_custom_properties_enabled")) {
                    // A value that is not a Map falls back to an empty map; its key and value
                    // types are not checked by this cast.
                    params["adapter_user_custom_properties"] as? Map<String, Any> ?: emptyMap()
                } else {
                    emptyMap()
                }

            return LevelPlayLoadParams(
                adUnitId,
                Consent.fromParams(params),
                adSpace,
                priceFloor,
                apsSlotId,
                enableAutorefresh || enableAutorefreshLevelPlayAsFallback,
                userCustomProperties
            ).success()
        }
    }
}
