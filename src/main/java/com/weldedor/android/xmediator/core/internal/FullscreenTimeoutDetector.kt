/*
 * Watches a fullscreen ad's host activity through application-wide lifecycle callbacks, and runs
 * caller-supplied actions when an expected show or close does not happen in time. start checks the
 * activity, registers for callbacks and schedules a show check. That check waits showDelay on the
 * io dispatcher, then switches to main to log the timing and invoke the show action. Once the
 * tracked activity has paused, its next resume schedules a close check after closeDelay, which
 * logs and invokes the close action the same way. stop unregisters and clears the activity
 * reference and both actions, so a job that finishes afterwards invokes nothing.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FullscreenTimeoutDetector(
    private val detectorName: String,
    private val activity: Activity,
    internal val config: LazyDependencies,
    internal val showDelay: Long,
    private val closeDelay: Long,
    private val logTag: Category,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Jobs wait on the io dispatcher from config and switch to the main dispatcher before logging
     * and invoking an action.
     */
    private val scope = CoroutineScope(config.ioLazy.value)
    /**
     * Null until start succeeds and again after stop; every lifecycle callback returns early while
     * it is null or its activity has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var pauseJob: Job? = null
    private var resumeJob: Job? = null
    /**
     * Set by onActivityPaused and cleared by the next resume, so only the first resume after each
     * pause schedules a close check.
     */
    private var paused = false
    /**
     * Prevents start from registering twice and stop from unregistering when nothing was
     * registered.
     */
    private var registered = false
    internal var showCallback: MissingShowDetectionAction? = null
    private var closeCallback: MissingCloseDetectionAction? = null
    /**
     * Started at registration; the show job subtracts its elapsed time from showDelay to get how
     * long to wait.
     */
    internal val pauseStopwatch = ElapsedTimer()
    private val resumeStopwatch = ElapsedTimer()

    fun start(onShowMissed: MissingShowDetectionAction, onCloseMissed: MissingCloseDetectionAction) {
        // An invalid activity stops start before any reference or action is stored, so later
        // callbacks ignore every event.
        if (!isActivityValid(activity)) {
            XMediatorLogger.warning(logTag) { invalidStateMessage() }
            return
        }

        activityRef = WeakReference(activity)
        closeCallback = onCloseMissed
        showCallback = onShowMissed

        if (!registered) {
            try {
                // Removing first means this instance is never listed twice, even if it was already
                // registered.
                activity.application.unregisterActivityLifecycleCallbacks(this)
                activity.application.registerActivityLifecycleCallbacks(this)
                registered = true
                XMediatorLogger.info(logTag) { registeredMessage() }
                pauseStopwatch.start()
                val requestDelayTimer = ElapsedTimer().apply { start() }
                val showDelayTimer = ElapsedTimer().apply { start() }

                checkFinishAfterRecreation(showDelayTimer, requestDelayTimer)
            } catch (e: Exception) {
                XMediatorLogger.warning(logTag) { registerFailedMessage(e) }
                return
            }
        }
    }

    fun stop() {
        if (registered) {
            try {
                val act = activityRef?.get()
                act?.application?.unregisterActivityLifecycleCallbacks(this)
                registered = false
                XMediatorLogger.debug(logTag) { unregisteredMessage() }
            } catch (e: Exception) {
                XMediatorLogger.warning(logTag) { unregisterFailedMessage(e) }
            }
        }
        activityRef = null
        closeCallback = null
        showCallback = null
    }

    // region ActivityLifecycleCallbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        val target = activityRef?.get() ?: return
        // Ignores other activities and resumes without a preceding pause of the tracked activity.
        if (activity != target || !paused) return
        XMediatorLogger.info(logTag) { resumedAfterPauseMessage(activity) }

        resumeStopwatch.start()
        val showStopwatch = ElapsedTimer().apply { start() }
        val timeoutStopwatch = ElapsedTimer().apply { start() }
        // A newer qualifying resume replaces the previous close check, so only the latest one can
        // fire.
        resumeJob?.cancel()
        resumeJob = null
        paused = false

        resumeJob = this.scope.launch {
            // For example, with closeDelay 3000 and 5 ms read from the stopwatch, the job waits
            // 2995 ms.
            delay(closeDelay - resumeStopwatch.takeElapsed())
            // Ends the job here if it was cancelled while it waited.
            ensureActive()
            val delay = timeoutStopwatch.takeElapsed()
            withContext(config.mainLazy.value) {
                checkTimeout(showStopwatch, delay, closeDelay, "close")
                closeCallback?.invoke()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val target = activityRef?.get() ?: return
        if (activity != target) return
        // A pause of the tracked activity cancels the pending show check, so the show action fires
        // only if no pause happens within showDelay.
        pauseJob?.cancel()
        pauseJob = null
        paused = true
        XMediatorLogger.info(logTag) { pauseMessage(activity) }
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
    // endregion

    private fun checkFinishAfterRecreation(showDelayTimer: ElapsedTimer, requestDelayTimer: ElapsedTimer) {
        pauseJob?.cancel()
        pauseJob = null
        pauseJob = this.scope.launch {
            ensureActive()
            // A non-positive result makes delay return at once.
            delay(showDelay - pauseStopwatch.takeElapsed())
            ensureActive()
            val showDelayTime = showDelayTimer.takeElapsed()
            withContext(config.mainLazy.value) {
                checkTimeout(requestDelayTimer, showDelayTime, showDelay, "show & will show")
                showCallback?.invoke()
            }
        }
    }

    /**
     * Logs a warning when the timer reads more than 1500 ms past configuredDelay, and a debug
     * message otherwise. For example, with configuredDelay 3000, a reading of 4600 gives 1600 and
     * a warning, while 4400 gives 1400 and a debug log.
     */
    internal fun checkTimeout(timer: ElapsedTimer, actualDelay: Long, configuredDelay: Long, event: String) {
        val impressionElapsed = timer.takeElapsed()
        val elapsed = impressionElapsed - configuredDelay
        if (elapsed > 1500) {
            XMediatorLogger.warning(logTag) { missingEventTimeoutMessage(event, impressionElapsed, configuredDelay, actualDelay) }
        } else {
            XMediatorLogger.debug(logTag) { missingEventDelayMessage(event, impressionElapsed, actualDelay) }
        }
    }

    private fun isActivityValid(activity: Activity): Boolean {
        // When the toggle is off, every activity is accepted without checks.
        if (!XMediatorToggles.fullscreenDetectorValidateActivity) return true
        // An activity that is not a LifecycleOwner is treated as resumed.
        val isResumed = (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: true
        if (!isResumed) {
            XMediatorLogger.warning(logTag) { notResumedMessage() }
            return false
        }
        // A resumed activity is still rejected if it is finishing or destroyed.
        return !activity.isFinishing && !activity.isDestroyed
    }

    private fun invalidStateMessage(): String {
        return "$detectorName Activity ${activity.javaClass.name} is not in a valid state. Won't start detector."
    }

    private fun notResumedMessage(): String {
        return "$detectorName Activity is not resumed. Won't start detector."
    }

    private fun resumedAfterPauseMessage(activity: Activity): String {
        return "$detectorName onActivityResumed (was paused) for ${activity.javaClass.name}"
    }

    private fun pauseMessage(activity: Activity): String {
        return "$detectorName onPause for ${activity.javaClass.name}"
    }

    private fun missingEventTimeoutMessage(
        event: String,
        detectedAfter: Long,
        configured: Long,
        actual: Long,
    ): String {
        return "$detectorName Missing $event detected after ${detectedAfter}ms " +
                "(configured: ${configured}ms, actually delayed: ${actual})"
    }

    private fun missingEventDelayMessage(event: String, detectedAfter: Long, actual: Long): String {
        return "$detectorName Missing $event detected after ${detectedAfter}ms (actually delayed: ${actual})"
    }

    private fun registeredMessage(): String {
        return "$detectorName Registered for ${activity.javaClass.name} with close delay $closeDelay and show delay $showDelay"
    }

    private fun registerFailedMessage(e: Exception): String {
        return ExceptionFormatter.formatException(e, StringBuilder("$detectorName Failed to register: "))
    }

    private fun unregisteredMessage(): String {
        return "$detectorName Unregistered"
    }

    private fun unregisterFailedMessage(e: Exception): String {
        return ExceptionFormatter.formatException(e, StringBuilder("$detectorName Failed to unregister: "))
    }
}
