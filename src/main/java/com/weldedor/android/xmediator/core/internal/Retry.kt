/*
 * Suspend retry helper with no pause between attempts.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Runs [block] up to [times] times, until it returns. Each failure is passed to [onException]
 * with its 0-based attempt number; the last attempt's failure is thrown to the caller.
 */
internal suspend fun <T> withRetry(
    times: Int,
    onException: (attempt: Int, error: Exception) -> Unit,
    block: suspend () -> T,
): T {
    // The first times - 1 attempts swallow their errors; with times 3, attempts 0 and 1 retry and
    // attempt 2 throws. With times 1 or less, block runs just once.
    repeat(times - 1) { attempt ->
        try {
            return block()
        } catch (e: Exception) {
            onException(attempt, e)
        }
    }
    return try {
        block()
    } catch (e: Exception) {
        onException(times - 1, e)
        throw e
    }
}
