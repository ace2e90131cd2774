/*
 * Packs the arguments for ScheduleRetriesJob.retryLogMessage into a no-argument function, so that
 * call runs only when invoke does.
 */
package com.weldedor.android.xmediator.core.internal

internal class DeferredInvocation(
    private val sourceTracker: kotlin.jvm.internal.Ref.IntRef,
    private val forceRefresh: Boolean,
    private val maxAttempts: Int,
    private val timeoutMillis: Long,
    private val strategy: TPIConfiguration
) : () -> Any? {
    override fun invoke() = ScheduleRetriesJob.retryLogMessage(sourceTracker, forceRefresh, maxAttempts, timeoutMillis, strategy)
}
