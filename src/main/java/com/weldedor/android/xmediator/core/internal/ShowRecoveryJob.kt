/*
 * Runs a show-timeout check. After the remaining show delay, it passes the show timer's elapsed
 * time and the close timer to the detector's checkTimeout on the mainLazy context, then invokes
 * the detector's show callback if one is set.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ShowRecoveryJob(
    private val detector: FullscreenTimeoutDetector,
    private val showTimer: ElapsedTimer,
    private val closeTimer: ElapsedTimer,
) {
    suspend fun CoroutineScope.run() {
        // Wait out whatever is left of the show delay before checking for a show timeout
        val remainingTime = detector.showDelay - detector.pauseStopwatch.takeElapsed()
        // A remainder of zero or less makes delay return at once.
        delay(remainingTime)
        // Stops here if the scope was cancelled during the wait, so neither the check nor the
        // callback runs.
        ensureActive()
        val elapsedTime = showTimer.takeElapsed()

        withContext(detector.config.mainLazy.value) {
            detector.checkTimeout(
                timer = closeTimer,
                actualDelay = elapsedTime,
                configuredDelay = detector.showDelay,
                event = "show"
            )
            detector.showCallback?.invoke()
        }
    }
}
