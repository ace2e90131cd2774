package com.drabenex.xmediator.core.domain.mediation

import android.content.Context

/**
 * Optional interface that mediation network adapters can implement to provide their preferred
 * adaptive banner height.
 */
interface MediationAdapterBannerSizeResolver {
    /**
     * Returning null means this adapter has no preferred height. maxWidthDp may also be null.
     */
    fun calculateAdaptiveHeight(context: Context, screenWidthDp: Int, maxWidthDp: Int?): Int?
}
