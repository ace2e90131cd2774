/*
 * checkViewability answers one check when asked, while beingShownFlow always holds a current
 * ViewState for collectors.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.StateFlow

/**
 * Checks visibility against a threshold and exposes a flow of whether the ad is being shown.
 */
interface Viewable {
    fun checkViewability(minVisible: Threshold): ViewabilityResult

    val beingShownFlow: StateFlow<ViewState>
}
