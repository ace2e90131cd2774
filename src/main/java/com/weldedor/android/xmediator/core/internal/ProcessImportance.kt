/*
 * Declared order runs from FOREGROUND to GONE with UNKNOWN last, so ordinals follow that sequence.
 */
package com.weldedor.android.xmediator.core.internal

/** How important the process was to the system when it ended, after the platform's levels. */
enum class ProcessImportance {
    FOREGROUND,
    FOREGROUND_SERVICE,
    VISIBLE,
    PERCEPTIBLE,
    SERVICE,
    TOP_SLEEPING,
    CANT_SAVE_STATE,
    CACHED,
    GONE,
    UNKNOWN,
}
