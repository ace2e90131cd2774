package com.weldedor.android.xmediator.core.internal

/**
 * One recorded exit of the app's process: the reason, when (in seconds), the system's description,
 * the process importance, the exit status and the kept trace, if any.
 */
data class AdapterResult2(
    val exitReason: ExitReasonCode,
    val timestamp: Long,
    val description: String?,
    val importance: ProcessImportance,
    val status: Int,
    val trace: String?,
)
