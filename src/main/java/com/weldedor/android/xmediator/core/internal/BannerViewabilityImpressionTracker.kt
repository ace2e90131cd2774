/*
 * Polls a banner's viewability at a fixed interval and reports one impression result through a
 * listener once a state has lasted long enough. `addListener` starts two coroutines. One collects
 * app foreground/background changes on the main dispatcher and toggles a shared pause flag. The
 * other loops on the default dispatcher and adds one interval to a `TimeRange` counter on each
 * tick. When the viewability state changes, the counter is replaced with a new threshold, and
 * reaching that threshold invokes the callback and ends tracking. `reset` can also end tracking
 * early and report `TimeNotMetError`.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class BannerViewabilityImpressionTracker(
    private val dispatchers: LazyDependencies,
    private val scope: CoroutineScope,
    private val viewabilityChecker: Viewable,
    private val config: ViewabilityConfiguration,
    private val tag: String,
    private val visibilityFlow: AppVisibilityMonitor,
) : ListenerHost {
    /**
     * Both job references become null once tracking finishes; `reset` relies on a non-null
     * `stateJob` to tell that tracking is still running.
     */
    private var visibilityJob: Job? = null
    private var stateJob: Job? = null

    /**
     * `start` is the threshold and `end` is the per-tick step, so with time 1000 and interval 200
     * the counter reaches 1000 on the fifth tick, counting the tick that saw the change.
     */
    private var impressionTimer: TimeRange? = null
    private var impressionCallback: ((ImpressionError) -> Unit)? = null

    /**
     * Becomes false on the first state change that differs from `Unmeasured`; until then `reset`
     * reports nothing.
     */
    private var initialState = true
    /**
     * Starts as `Unmeasured`, so a first `Unmeasured` reading counts as no change and no timer is
     * created.
     */
    private var lastState: ViewabilityResult = ViewabilityResult.Unmeasured
    /**
     * Atomic because the main-dispatcher collector writes it while the default-dispatcher loop
     * reads it.
     */
    private val paused = AtomicBoolean(false)
    private var status: TrackerStatus = TrackerStatus.Created

    override fun addListener(listener: (ImpressionError) -> Unit) {
        logDebug { trackingConfigMessage(config) }

        impressionCallback = listener

        visibilityJob = scope.launch(dispatchers.mainLazy.value) {
            visibilityFlow
                .visibilityFlow
                .collect {

                    when (it) {
                        AppVisibility.Foreground -> resume()
                        AppVisibility.Background -> pause()
                    }

                }
        }

        stateJob = scope.launch(dispatchers.defaultLazy.value) {
            while (isActive) {
                delay(config.interval)
                // The delay still runs while paused, so checks resume one interval after
                // foregrounding.
                if (paused.get()) continue

                val newState = viewabilityChecker.checkViewability(minVisible = config.minVisibleArea)
                // A repeated state keeps its existing timer, so time accumulates only across
                // consecutive identical readings.
                if (newState != lastState) {
                    lastState = newState
                    initialState = false

                    impressionTimer = when (newState) {
                        // An `Obstructed` state also fires the callback once `viewErrorThreshold`
                        // is reached, but the result reported comes from a fresh check at that
                        // moment.
                        ViewabilityResult.Obstructed -> TimeRange(config.viewErrorThreshold, config.interval)
                        ViewabilityResult.Viewable -> {
                            TimeRange(config.time, config.interval)
                        }
                        // `Unmeasured` clears the timer, so no impression can fire until a
                        // measurable state returns.
                        ViewabilityResult.Unmeasured -> null
                    }
                }

                impressionTimer?.let {
                    it.current += it.end
                }

                checkImpression()
            }
        }
    }

    private fun checkImpression() {
        val timer = impressionTimer
        if (timer != null && timer.current >= timer.start) {
            logDebug { impressionCallbackMessage() }

            impressionCallback?.invoke(
                computeImpressionResult()
            )

            // Tracking stops right after the callback, so this path invokes the listener once.
            cancelJobs()
        }
    }

    /**
     * The result comes from a fresh check, not from which timer fired. Viewable gives
     * None and anything else gives ObstructedError.
     */
    private fun computeImpressionResult(): ImpressionError {
        if (viewabilityChecker.checkViewability(minVisible = config.minVisibleArea)
            == ViewabilityResult.Viewable
        ) {
            return ImpressionError.None.INSTANCE
        } else {
            // Logged directly because `obstructionMessage` already includes the tag prefix that
            // `logDebug` would add.
            XMediatorLogger.debug(Category.banner) { obstructionMessage() }
            return ImpressionError.ImpressionErrorCode.ObstructedError.INSTANCE
        }
    }

    /**
     * Marks the tracker finished, which makes `isEnabled` false, and nulls `stateJob` so a later
     * `reset` does not report `TimeNotMetError`.
     */
    private fun cancelJobs() {
        status = TrackerStatus.Finished
        impressionTimer?.current = 0
        stateJob?.cancel()
        stateJob = null
        visibilityJob?.cancel()
        visibilityJob = null
    }

    private fun pause() {
        logDebug { pauseMessage() }
        paused.set(true)
        // Backgrounding discards the accumulated time but keeps `lastState`, so after resuming the
        // same state has to be counted up from zero again.
        impressionTimer?.let { it.current = 0 }
    }

    private fun resume() {
        logDebug { resumeMessage() }
        paused.set(false)
    }

    override fun reset() {
        if (!initialState && stateJob != null) {
            impressionCallback?.invoke(
                ImpressionError.ImpressionErrorCode.TimeNotMetError.INSTANCE
            )
        }
        cancelJobs()
    }

    override fun isEnabled(): Boolean {
        return status != TrackerStatus.Finished
    }

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.banner) {
            "($tag) BannerViewabilityImpressionTracker: ${message()}"
        }
    }

    private fun obstructionMessage(): String {
        // Only a `ViewabilityFrameLayout` checker provides obstruction details; any other checker
        // prints null.
        val obstructingView = (viewabilityChecker as? ViewabilityFrameLayout)?.obstructingViewInfo
        return "($tag) BannerViewabilityImpressionTracker: Obstructed by $obstructingView"
    }

    private fun pauseMessage(): String = "pause()"

    private fun resumeMessage(): String = "resume()"

    private fun impressionCallbackMessage(): String = "Triggering impression callback()"

    private fun trackingConfigMessage(config: ViewabilityConfiguration): String {
        return "start tracking [config=$config]"
    }
}
