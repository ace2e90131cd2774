/*
 * Holds one numbered history entry of an event detail, with its instance rows plus the divider
 * visibilities, background and dashed-line flag used to draw it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import androidx.annotation.DrawableRes

internal data class EventDetailHistoryUI(
    val eventNumber: Int,
    val eventName: String,
    val instancesDetail: List<ViewerEventInstanceUI>,
    val topDividerVisibility: Int,
    @DrawableRes val backgroundResId: Int,
    val showDashedLine: Boolean,
    val bottomDividerVisibility: Int,
): EventDetailUI()
