/*
 * Declared order, and so ordinal order, is resumed, paused, created, unknown.
 */
package com.weldedor.android.xmediator.core.internal

/** The app process's lifecycle step (resumed, paused, created, or none of these), as device properties report it. */
enum class LifecycleStatus {
    RESUMED,
    PAUSED,
    CREATED,
    UNKNOWN,
}
