/*
 * Turns a per-ad configuration map into load parameters, failing with InvalidConfiguration when
 * spot_id is missing or blank.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberLoadParams(
    val spotId: String,
    val keywords: String?,
    val muteVideo: Boolean?,
    val consent: Consent,
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, FyberLoadParams> {
            val spotId = params["spot_id"]?.toString()
            // Keywords are taken as text as given, empty values included.
            val keywords = params["keywords"]?.toString()
            // Unlike reset_consent at init, an absent mute_video stays null, so the ad request
            // keeps its own default; any present value other than a case-insensitive "true", such
            // as "1", becomes false.
            val muteVideo = params["mute_video"]?.let { java.lang.Boolean.parseBoolean(it.toString()) }
            val consent = Consent.fromParams(params)

            return if (spotId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    FyberLoadParams(
                        spotId = spotId,
                        keywords = keywords,
                        muteVideo = muteVideo,
                        consent = consent,
                    )
                )
            }
        }
    }
}
