package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.runSafely
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Wraps a coroutine continuation so callbacks can resume it more than once or after cancellation
 * without throwing.
 */
internal class ContinuationResumer(
    private val continuation: CancellableContinuation<Any?>,
) : SafeContinuation<Any?> {
    // Failures while resuming are logged instead of propagated
    override fun resume(result: Any?) {
        // Resuming an inactive continuation would throw; once resumed or cancelled, later results
        // are dropped.
        if (continuation.isActive) {
            runSafely { continuation.resume(result) }
        }
    }

    override fun resumeWithException(exception: Throwable) {
        if (continuation.isActive) {
            runSafely { continuation.resumeWithException(exception) }
        }
    }
}
