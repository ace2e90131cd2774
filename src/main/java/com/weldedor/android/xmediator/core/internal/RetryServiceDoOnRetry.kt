package com.weldedor.android.xmediator.core.internal

internal suspend fun RetryService.doOnRetry(
    item: Timer2,
    retryLoadSuspend: RetryLoadSuspend,
) {
    // The timer leaves the queue before the reload runs, so it is not retried again from the
    // queue.
    retryQueue.remove(item)
    // A fresh RetryLoadSuspend is built on the same service rather than invoking the passed one.
    RetryLoadSuspend(retryLoadSuspend.service).invoke()
}
