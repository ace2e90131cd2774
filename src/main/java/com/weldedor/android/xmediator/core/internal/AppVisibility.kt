/*
 * Two-state enum that CacheRegistry reacts to by starting or stopping listeners.
 */
package com.weldedor.android.xmediator.core.internal

/** Whether the app is on screen (resumed) or not. */
enum class AppVisibility {
    Foreground,
    Background,
}
