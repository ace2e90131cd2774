/*
 * Sealed set of outcomes for showing an ad: click, dismissal, failure with the adapter's error,
 * Shown with optional impression info, and Showed.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

sealed class ShowResult {
    object Clicked : ShowResult()

    object Dismissed : ShowResult()

    data class FailedToShow(val adapterShowError: AdapterShowError) : ShowResult()

    class Shown(val impressionInfo: AdapterImpressionInfo?) : ShowResult()

    object Showed : ShowResult()
}
