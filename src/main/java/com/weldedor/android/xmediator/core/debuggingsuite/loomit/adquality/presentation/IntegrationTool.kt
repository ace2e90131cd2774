/*
 * Pairs a display title with the action run for it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

internal data class IntegrationTool(
    val title: String,
    val action: () -> Unit,
)
