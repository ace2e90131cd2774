package com.weldedor.android.xmediator.core.internal

internal suspend fun RetryService.doOnRetry(
    item: Timer2,
    retryLoadSuspend: suspend () -> Unit,
) {
    // The timer leaves the queue before the reload runs, so it is not retried again from the
    // queue.
    retryQueue.remove(item)
    retryLoadSuspend()
}

/**
 * Starts a timer on the service's scope that runs [task] after [millis]; it leaves the queue
 * when it fires (see [doOnRetry]), and it is paused while the app is in the background once
 * [addJob] has queued it.
 */
internal fun RetryService.scheduleTask(millis: Long, task: suspend () -> Unit): Timer2 {
    val timer = Timer2(scope.coroutineContext)
    timer.schedule(millis) { doOnRetry(timer, task) }
    return timer
}

internal fun RetryService.addJob(timer: Timer2) {
    retryQueue.add(timer)
}

/** Cancels every queued timer and empties the queue. */
internal fun RetryService.cancelAll() {
    retryQueue.forEach { it.cancel() }
    retryQueue.clear()
}
