/*
 * Polls an ad view's viewability on a fixed interval and fires the result callback once the view
 * has stayed in one measured state long enough. startTracking launches two coroutines. One runs on
 * the main dispatcher and pauses or resumes polling as app visibility changes. The other runs on
 * the default dispatcher and checks viewability each interval. A state change starts a fresh
 * TimeRange. completeTracking fires the callback when the range fills and then cancels both jobs.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ImpressionTracker(
    private val scope: CoroutineScope,
    private val dispatchers: LazyDependencies,
    private val adId: String,
) {

    private var trackingJob: Job? = null
    private var stateJob: Job? = null
    private var impressionTimer: TimeRange? = null
    private var visibilityChecker: Viewable? = null
    private var trackingConfig: ViewabilityConfiguration? = null
    private var resultCallback: ((ImpressionError) -> Unit)? = null
    /**
     * Each tracker has its own app visibility monitor, which feeds the pause and resume handling.
     */
    private val stateChannel = AppVisibilityMonitor()

    /**
     * Atomic because pause and resume write it on the main dispatcher while the polling loop reads
     * it on the default dispatcher.
     */
    private val paused = AtomicBoolean(false)
    private val tag = "Impression tracker"
    /**
     * Starts as Unmeasured, so an Unmeasured first check is not treated as a change and creates no
     * timer.
     */
    private var visibilityState: ViewabilityResult = ViewabilityResult.Unmeasured
    private var firstCheck = true

    fun startTracking(
        visibilityChecker: Viewable,
        trackingConfig: ViewabilityConfiguration,
        resultCallback: (ImpressionError) -> Unit,
    ) {
        logDebug { startTrackingMessage(trackingConfig) }
        this.visibilityChecker = visibilityChecker
        this.trackingConfig = trackingConfig
        this.resultCallback = resultCallback
        stateJob = scope.launch(dispatchers.mainLazy.value) {
            stateChannel.visibilityFlow.collect {
                when (it) {
                    AppVisibilityState.PAUSED -> pause()
                    AppVisibilityState.RESUMED -> resume()
                }
            }
        }

        trackingJob = scope.launch(dispatchers.defaultLazy.value) {
            if (!isActive) return@launch
            // The first check waits one full interval after startTracking.
            delay(trackingConfig.interval)

            while (true) {
                if (!paused.get()) {
                    // Reads the tracker's current checker and configuration, not the captured arguments.
                    val checkResult =
                        this@ImpressionTracker.visibilityChecker
                            ?.checkViewability(this@ImpressionTracker.trackingConfig!!.minVisibleArea)

                    // A null result, from having no checker, is ignored. An unchanged state keeps
                    // the current timer running instead of restarting it.
                    if (checkResult != null && checkResult != visibilityState) {
                        visibilityState = checkResult
                        firstCheck = false
                        // The range is built from the viewable time or the obstruction threshold,
                        // plus the poll interval. The increment below runs on the same poll that
                        // creates it. With minimum 1000 and increment 200, the callback fires on
                        // the fifth poll, counting the poll that saw the change.
                        impressionTimer =
                            when (checkResult) {
                                ViewabilityResult.Obstructed ->
                                    TimeRange(
                                        this@ImpressionTracker.trackingConfig!!.viewErrorThreshold,
                                        this@ImpressionTracker.trackingConfig!!.interval,
                                    )

                                ViewabilityResult.Viewable ->
                                    TimeRange(
                                        this@ImpressionTracker.trackingConfig!!.time,
                                        this@ImpressionTracker.trackingConfig!!.interval,
                                    )

                                ViewabilityResult.Unmeasured -> null
                            }
                    }
                    // While paused nothing accumulates, because this whole block is skipped.
                    impressionTimer?.let { timer ->
                        timer.current += timer.increment
                    }
                    completeTracking()
                }
                // Lets the loop exit after completeTracking has cancelled this job.
                if (!isActive) return@launch
                delay(trackingConfig.interval)
            }
        }
    }

    /**
     * Checks viewability again at firing time. Any result other than Viewable, including
     * Unmeasured or a missing checker, reports ObstructedError.
     */
    private fun evaluateVisibility(): ImpressionError =
        when (visibilityChecker?.checkViewability(trackingConfig!!.minVisibleArea)) {
            ViewabilityResult.Viewable -> ImpressionError.None.INSTANCE

            else -> {
                XMediatorLogger.debug(Category.Banner) { obstructionMessage(this) }

                ImpressionError.ImpressionErrorCode.ObstructedError.INSTANCE
            }
        }

    private fun pause() {
        logDebug { pauseMessage() }
        paused.set(true)
        // Time gathered before pausing is discarded. The state is kept, so after resume the same
        // timer counts again from zero.
        impressionTimer?.current = 0
    }

    private fun resume() {
        logDebug { resumeMessage() }
        paused.set(false)
    }

    /**
     * Does nothing while the state is Unmeasured (no timer) or the range has not reached its
     * minimum.
     */
    private fun completeTracking() {
        impressionTimer?.let { timer ->
            if (timer.current < timer.minimum) return
            logDebug { triggerMessage() }
            resultCallback?.invoke(evaluateVisibility())
            impressionTimer?.current = 0
            // Cancels the polling job from inside itself. The loop then stops at its isActive
            // check, and stopping the state job ends pause and resume handling.
            trackingJob?.cancel()
            trackingJob = null
            stateJob?.cancel()
            stateJob = null
        }
    }

    private fun logDebug(function: () -> String) {
        XMediatorLogger.debug(Category.Banner) { formatLogMessage(function) }
    }

    /**
     * Prefixes each message with the ad id and tracker tag.
     */
    private fun formatLogMessage(function: () -> String) = "($adId) $tag: ${function()}"

    private companion object {
        fun startTrackingMessage(trackingConfig: ViewabilityConfiguration) = "startTracking [config=${trackingConfig}]"

        fun pauseMessage() = "pause()"

        fun resumeMessage() = "resume()"

        fun triggerMessage() = "Triggering impression callback()"

        /**
         * Obstruction details appear only when the checker is a ViewabilityFrameLayout; otherwise
         * the message shows null.
         */
        fun obstructionMessage(impressionTracker: ImpressionTracker): String =
            "(${impressionTracker.adId}) ${impressionTracker.tag}: Obstructed by " +
                "${(impressionTracker.visibilityChecker as? ViewabilityFrameLayout)?.obstructingViewInfo}"
    }
}
