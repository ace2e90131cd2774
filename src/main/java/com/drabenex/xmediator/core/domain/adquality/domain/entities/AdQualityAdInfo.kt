/*
 * Bundles an ad with its unit id, type and mediation so that ad quality code can monitor it.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AdQualityAdInfo(
    val ad: Any?,
    val adUnitId: String,
    val adType: AdType,
    val mediation: AdQualityMediation,
) {
    /**
     * The ad object itself is left out of the text.
     */
    override fun toString(): String {
        return "AdQualityAdInfo(adUnitId=$adUnitId, adType=$adType, mediation=$mediation)"
    }
}
