/*
 * Groups exit reason codes into crash, user and system sets and joins them into allReasons.
 */
package com.weldedor.android.xmediator.core.internal

internal object ExitReasonSets {
    val crashReasons = setOf(
        ExitReasonCode.CRASH,
        ExitReasonCode.CRASH_NATIVE,
        ExitReasonCode.ANR,
        ExitReasonCode.LOW_MEMORY,
        ExitReasonCode.EXCESSIVE_RESOURCE_USAGE,
        ExitReasonCode.DEPENDENCY_DIED,
        ExitReasonCode.SIGNALED,
        ExitReasonCode.INITIALIZATION_FAILURE
    )

    val userReasons = setOf(
        ExitReasonCode.USER_REQUESTED,
        ExitReasonCode.USER_STOPPED
    )

    val systemReasons = setOf(
        ExitReasonCode.PERMISSION_CHANGE,
        ExitReasonCode.OTHER
    )

    /**
     * Must stay below the three sets, since object properties initialize top to bottom and the
     * sets would otherwise not be set yet.
     */
    val allReasons = crashReasons + userReasons + systemReasons
}
