/*
 * Immutable row model for one viewer event: identifiers and timestamp, plus resource ids,
 * visibility flags and style values already chosen for display.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

internal data class ViewerEventUI(
    val uuid: String?,
    val lifecycleId: String?,
    val placementId: String,
    val placementName: String?,
    val placementIdMaxLines: Int,
    val timestamp: Long,
    val drawableResId: Int,
    val nameResourceId: Int,
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    val style: Int,
    val chipBackground: Int,
)
