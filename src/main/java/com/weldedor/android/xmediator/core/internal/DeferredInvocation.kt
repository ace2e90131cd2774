package com.weldedor.android.xmediator.core.internal

/**
 * Holds the five arguments so the retry log message is built only when this function is invoked,
 * not at construction.
 */
internal class DeferredInvocation(
    private val sourceTracker: kotlin.jvm.internal.P_2,
    private val forceRefresh: Boolean,
    private val maxAttempts: Int,
    private val timeoutMillis: Long,
    private val strategy: MediationPartner
) : () -> Any? {
    override fun invoke() = ScheduleRetriesJob.retryLogMessage(sourceTracker, forceRefresh, maxAttempts, timeoutMillis, strategy)
}
