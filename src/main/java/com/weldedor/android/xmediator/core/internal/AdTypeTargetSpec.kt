/*
 * Pairs optional ad-type and ad-space sets; toString labels the value RuleTarget rather than the
 * class name.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class AdTypeTargetSpec(
    val adTypes: Set<AdType>?,
    val adSpaces: Set<String>?,
) {
    override fun toString(): String = "RuleTarget(adTypes=$adTypes, adSpaces=$adSpaces)"
}
