/*
 * Adapts a coroutine's CancellableContinuation to SafeContinuation so callbacks can resume it
 * without throwing.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.runSafely
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationResumer<T>(
    private val continuation: CancellableContinuation<T>,
) : SafeContinuation<T> {
    // Failures while resuming are logged instead of propagated
    override fun resume(value: T) {
        // Skips resumes once the continuation is cancelled or already resumed, so repeated
        // callbacks are ignored instead of reaching runSafely.
        if (continuation.isActive) {
            runSafely { continuation.resume(value) }
        }
    }

    override fun resumeWithException(throwable: Throwable) {
        if (continuation.isActive) {
            runSafely { continuation.resumeWithException(throwable) }
        }
    }
}
