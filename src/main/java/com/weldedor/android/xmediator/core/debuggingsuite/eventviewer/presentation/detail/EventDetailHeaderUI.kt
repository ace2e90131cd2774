/*
 * Holds the values already resolved for the header of an event detail screen: resource ids for the
 * icon, chip text, chip style and chip background, display strings, visibility ints for optional
 * names, and the raw timestamp.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

internal data class EventDetailHeaderUI(
    val uuid: String?,
    val lifecycleId: String?,
    @DrawableRes val iconResId: Int,
    val placementId: String,
    val placementName: String?,
    val timestamp: Long,
    @StringRes val chipText: Int,
    @StyleRes val chipTextStyle: Int,
    val mediationName: String?,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    @DrawableRes val chipBackground: Int
): EventDetailUI()
