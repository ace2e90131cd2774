/*
 * Detects when this app's process is reported as not responding and stores at most one error
 * report per such episode. start collects app visibility changes on the main dispatcher. While the
 * app is in the foreground, the nested collector runs checkForAnr every 500 ms on a single
 * scheduler thread, and it cancels that task on background. Each poll looks for the first process
 * in error state whose uid matches this app's. It captures the main thread's stack and stores a
 * report only if a rule matches and the stack differs from the previous one.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class AnrTracker(
    application: Application,
    private val anrStackFilter: ErrorRuleMatcher,
    private val errorStorage: ItemRegistry,
    private val clock: TimeSource,
) {
    private val context: Context = application.applicationContext
    /**
     * Holds the uid from Process.myUid, which is compared with ProcessErrorStateInfo.uid when
     * picking the process to inspect.
     */
    private val userId = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val stateSource = AppVisibilityMonitor()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * getAndSet makes every call after the first return at once, so visibility is never collected
     * twice and polls are never doubled.
     */
    private val started = AtomicBoolean(false)
    private val pollTask = Runnable { checkForAnr() }

    /**
     * Read and written only from emit on the main dispatcher; it is non-null from a Foreground
     * until the next Background.
     */
    private var watchdogFuture: ScheduledFuture<*>? = null
    /**
     * reportedAnr and lastStackTrace are touched only by pollTask on the scheduler thread.
     */
    private var reportedAnr: Boolean = false
    private var lastStackTrace: Array<StackTraceElement>? = null

    private fun installedMessage() = "Installed anr tracker"

    fun start() {
        if (started.getAndSet(true)) return
        XMediatorLogger.info(Category.anr) { installedMessage() }
        scope.launch {
            stateSource.visibilityFlow.collect(AnrStateEmitter(this@AnrTracker))
        }
    }

    private fun checkForAnr() {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val currentProcess = activityManager.processesInErrorState
                ?.firstOrNull { it.uid == userId }
            if (currentProcess != null &&
                currentProcess.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
            ) {
                val stackTrace = Looper.getMainLooper().thread.stackTrace
                val rule = anrStackFilter.findRule(stackTrace)
                // On the first poll lastStackTrace is null, so any captured stack counts as new.
                // An identical frozen stack on the following polls is skipped.
                if (!lastStackTrace.contentEquals(stackTrace) && rule != null) {
                    lastStackTrace = stackTrace

                    // Within one episode, a changed stack still updates lastStackTrace but adds no
                    // second report until the else branch clears the flag.
                    if (!reportedAnr) {
                        reportedAnr = true
                        val errorMsg: String = currentProcess.shortMsg
                        errorStorage.addItem(
                            ErrorReport2(
                                UUID.randomUUID().toString(),
                                "anr",
                                clock.currentMillis() / 1000,
                                rule.name,
                                errorMsg,
                                Thread.activeCount(),
                                stackTrace.joinToString("|"),
                                XMediatorToggles.all,
                                null,
                            )
                        )
                    }
                }
            } else {
                // Runs when no process with this uid is in error state, or when its condition is
                // not NOT_RESPONDING, so the next episode can be reported. lastStackTrace is kept,
                // so an identical stack in a later episode is still skipped.
                reportedAnr = false
            }
        } catch (ex: Exception) {
            // Failures while polling the process state are ignored
        }
    }

    private class AnrStateEmitter(private val tracker: AnrTracker) : FlowCollector<AppVisibility> {
        override suspend fun emit(value: AppVisibility) {
            when (value) {
                AppVisibility.Foreground -> {
                    // A second Foreground without a Background in between must not schedule a duplicate
                    // poll.
                    if (tracker.watchdogFuture == null) {
                        // With zero initial delay the first check runs at once, and each later
                        // check starts 500 ms after the previous one finishes.
                        tracker.watchdogFuture = tracker.scheduler.scheduleWithFixedDelay(
                            tracker.pollTask,
                            0L,
                            500L,
                            TimeUnit.MILLISECONDS
                        )
                    }
                }
                AppVisibility.Background -> {
                    // Interrupts a poll in progress; the next Foreground schedules a fresh task with
                    // zero initial delay.
                    tracker.watchdogFuture?.cancel(true)
                    tracker.watchdogFuture = null
                }
            }
        }
    }
}
