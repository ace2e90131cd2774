/*
 * Two values; Viewable publishes the current one through its beingShownFlow StateFlow.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Whether a view is being shown: attached to a window, visible up its hierarchy and in a focused
 * window.
 */
enum class ViewState {
    Shown,
    Hidden,
}
