/*
 * Holds one network row for display: its id, its name and whether it is selected.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

internal data class NetworkUI(
    val id: String,
    val name: String,
    val isSelected: Boolean = false,
)
