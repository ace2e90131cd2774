/*
 * Builds the public record of a shown ad from a waterfall load result. The companion's from takes
 * pricing and network fields from the successful result, derives revenue from eCPM, and turns the
 * internal ad type into a public upper-case string. The constructor is internal, so code outside
 * this module gets instances only through from.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The information of the ad that is shown to the user.
 */
class ImpressionData internal constructor(
    val ecpm: Float,
    val revenue: Float,
    val mediation: String,
    val adNetwork: String,
    val networkName: String,
    val subNetworkName: String?,
    val creativeId: String?,
    val adSpace: String?,
    val placementId: String,
    val waterfallResult: LoadResult,
    val id: String,
    val adType: String,
) {

    companion object {
        fun from(
            id: String,
            loadResult: LoadResult,
            placementId: String,
            adSpace: String?,
            adType: AdType
        ): ImpressionData? {
            // A load result with no success result gives null, so a failed waterfall produces no
            // impression data.
            val successResult = loadResult.successResultOrNull() ?: return null
            // Revenue is eCPM divided by 1000, the value of one impression: an eCPM of 2.5 gives a
            // revenue of 0.0025.
            return ImpressionData(
                ecpm = successResult.ecpm,
                revenue = successResult.ecpm / 1000,
                networkName = successResult.networkName,
                subNetworkName = successResult.subNetworkName,
                mediation = successResult.mediation,
                adNetwork = successResult.adNetwork,
                creativeId = successResult.creativeId,
                adSpace = adSpace,
                placementId = placementId,
                waterfallResult = loadResult,
                id = id,
                adType = adType.toPublicString()
            )
        }

        /**
         * Upper-cases longName and turns each space into an underscore, so a longName of "App
         * Open" would become "APP_OPEN".
         */
        internal fun AdType.toPublicString(): String =
            longName.uppercase().replace(" ", "_")
    }

    override fun toString(): String =
        "ImpressionData(ecpm=$ecpm, revenue=$revenue, adNetwork=$adNetwork, mediation=$mediation, " +
                "networkName=$networkName, subNetworkName=$subNetworkName, id=$id, creativeId=$creativeId, placementId=$placementId, " +
                "adSpace=$adSpace, adType=$adType, waterfallResult=$waterfallResult )"
}
