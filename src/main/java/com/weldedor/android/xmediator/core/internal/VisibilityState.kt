/*
 * Two values only; the app is treated as either foreground or background.
 */
package com.weldedor.android.xmediator.core.internal

/** Whether the app is in front of the user (its process resumed) or not, as device properties report it. */
enum class VisibilityState {
    FOREGROUND,
    BACKGROUND,
}
