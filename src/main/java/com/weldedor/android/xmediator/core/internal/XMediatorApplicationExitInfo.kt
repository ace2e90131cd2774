/*
 * Holds one recorded application exit and turns it into a lowercase key. key maps each
 * ExitReasonCode to a category of crash, anr or exit and to a reason label. It then joins both
 * with the process importance name. The when covers every constant, so adding a new ExitReasonCode
 * requires a new branch here.
 */
package com.weldedor.android.xmediator.core.internal

internal data class XMediatorApplicationExitInfo(
    val reason: ExitReasonCode,
    val timestamp: Long,
    val description: String?,
    val importance: ProcessImportance,
    val status: Int,
    val trace: String?,
) {

    fun key(): String {
        val (step, reason) = when (reason) {
            ExitReasonCode.CRASH -> Pair("crash", "jvm")
            ExitReasonCode.CRASH_NATIVE -> Pair("crash", "native")
            ExitReasonCode.ANR -> Pair("anr", "system")
            ExitReasonCode.LOW_MEMORY -> Pair("crash", "low_memory")
            ExitReasonCode.EXCESSIVE_RESOURCE_USAGE -> Pair("crash", "excessive_resource")
            ExitReasonCode.USER_REQUESTED -> Pair("exit", "user_requested")
            ExitReasonCode.USER_STOPPED -> Pair("exit", "user_stopped")
            ExitReasonCode.DEPENDENCY_DIED -> Pair("crash", "dependency_died")
            ExitReasonCode.OTHER -> Pair("exit", "other")
            ExitReasonCode.SIGNALED -> Pair("crash", "signaled")
            ExitReasonCode.PERMISSION_CHANGE -> Pair("exit", "permission_change")
            ExitReasonCode.INITIALIZATION_FAILURE -> Pair("crash", "initialization_failure")
            ExitReasonCode.UNKNOWN -> Pair("exit", "unknown")
            ExitReasonCode.EMPTY -> Pair("exit", "empty")
        }

        // Inside key, the local reason hides the property of the same name. For example,
        // CRASH_NATIVE with an importance named FOREGROUND gives crash_native_foreground.
        return "${step}_${reason}_${importance.name}".lowercase()
    }
}
