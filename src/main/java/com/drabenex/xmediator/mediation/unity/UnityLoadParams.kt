/*
 * Turns a string map into UnityLoadParams. It fails with InvalidConfiguration when placement_id is
 * missing or blank. The adm and adm_url entries are optional and are passed through as given, or
 * null when absent.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityLoadParams(
    val placementId: String,
    val adString: String?,
    val adStringUrl: String?
) {
    companion object {
        fun fromParams(params: Map<String, String>): Either<AdapterLoadError, UnityLoadParams> {
            val placementId = params["placement_id"]
            val adString = params["adm"]
            val adStringUrl = params["adm_url"]
            return when {
                // A whitespace-only id such as " " also fails here.
                placementId.isNullOrBlank() -> AdapterLoadError.InvalidConfiguration.error()
                else -> UnityLoadParams(placementId, adString, adStringUrl).success()
            }
        }
    }
}
