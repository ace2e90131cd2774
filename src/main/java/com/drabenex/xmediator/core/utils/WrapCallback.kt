/*
 * Turns callback-style APIs into suspending calls: the block gets a wrapper around the
 * continuation to resume it. If the block throws before resuming, the caller is resumed with that
 * exception instead.
 */
package com.drabenex.xmediator.core.utils

import com.weldedor.android.xmediator.core.internal.ContinuationResumer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

@Deprecated("The context parameter is not used")
internal suspend fun <T> wrapCallback(context: CoroutineContext, function: (SafeContinuation<T>) -> Unit): T =
    wrapCallback(function)

internal suspend inline fun <T> wrapCallback(noinline function: (SafeContinuation<T>) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        runBlock(function, continuation)
    }

private fun <T> runBlock(function: (SafeContinuation<T>) -> Unit, continuation: CancellableContinuation<T>) {
    try {
        function(ContinuationResumer(continuation))
    } catch (throwable: Throwable) {
        // Skipped when the block already resumed or the coroutine was cancelled, because the
        // continuation can be resumed only once.
        if (continuation.isActive) {
            safeCall {
                continuation.resumeWithException(throwable)
            }
        }
    }
}
