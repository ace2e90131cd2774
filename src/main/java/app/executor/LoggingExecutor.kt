/*
 * Runs background tasks one at a time on a single thread. Its queue is a BackpressureQueue and its
 * thread comes from a ContextThreadFactory, both built from executorContext. After each task, the
 * task and any thrown error go to AppUtils.reportFutureError with the logger.
 */
package app.executor

import app.util2.AppUtils
import backpressure.BackpressureStrategy
import diagnostics.Logger
import executors.BackgroundExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Core and maximum pool sizes are both 1, so queued tasks run strictly one after another.
 */
class LoggingExecutor(val logger: Logger, executorContext: String, backpressureStrategy: BackpressureStrategy) : ThreadPoolExecutor
                                                                              (1, 1, KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS,
                                                                              BackpressureQueue(logger, executorContext, backpressureStrategy), ContextThreadFactory(executorContext)),
                                                                              BackgroundExecutor {

  public override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
    super.afterExecute(runnable, throwable)
    
    // Reporting runs after the superclass hook has finished.
    AppUtils.reportFutureError(runnable, throwable, logger)
  }
  
  companion object {
    val KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(5)
  }
}
