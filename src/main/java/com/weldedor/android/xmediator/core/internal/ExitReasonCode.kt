/*
 * Fourteen process exit causes, from signals and low memory to crashes, ANRs and user or
 * dependency stops, plus catch-all values.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Why the app's process last ended, after the platform's ApplicationExitInfo reasons; EMPTY marks
 * that no recorded exit matched.
 */
enum class ExitReasonCode {
    UNKNOWN,
    SIGNALED,
    LOW_MEMORY,
    CRASH,
    CRASH_NATIVE,
    ANR,
    INITIALIZATION_FAILURE,
    PERMISSION_CHANGE,
    EXCESSIVE_RESOURCE_USAGE,
    USER_REQUESTED,
    USER_STOPPED,
    DEPENDENCY_DIED,
    OTHER,
    EMPTY,
}
