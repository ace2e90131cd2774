/*
 * Drives a periodic refresh of stored metrics. startSnapshotUpdater hooks a tick callback into the
 * tracker and starts the tracker on the IO dispatcher. Every tick then launches
 * metricsStore.fetchAll on that dispatcher as well. stopSnapshotUpdater removes the ticks and then
 * halts the tracker.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class MetricSnapshotScheduler(
    private val metricsStore: ResultRegistry,
    private val scope: CoroutineScope,
    private val repository: AppVisibilityMonitor,
    private val snapshotUpdater: AdTimeoutTracker,
    private val dispatchers: LazyDependencies,
) {

    private var snapshotJob: Job? = null
    /**
     * This value is read only when the start coroutine runs, so a change affects only later
     * starts; the default of 10 seconds becomes a 10000 ms period.
     */
    var intervalMillis: Duration = 10.seconds

    fun startSnapshotUpdater() {
        XMediatorLogger.debug(LogCategories.CAPPING_CATEGORY) { startSnapshotUpdaterMessage() }
        // onTick is called on every start, even when the launch below skips start because the
        // tracker is already running.
        snapshotUpdater.onTick { onSnapshotTick() }

        scope.launch(dispatchers.ioLazy.value) {
            // The first tick fires without an initial delay
            if (snapshotUpdater.isRunning().not()) snapshotUpdater.start(intervalMillis.inWholeMilliseconds, 0L)
        }
    }

    fun stopSnapshotUpdater() {
        XMediatorLogger.debug(LogCategories.CAPPING_CATEGORY) { stopSnapshotUpdaterMessage() }
        snapshotUpdater.stopTicks()
        snapshotUpdater.stop()
    }

    companion object {
        private fun startSnapshotUpdaterMessage(): String = "Starting snapshot updater"
        private fun stopSnapshotUpdaterMessage(): String = "Stopping snapshot updater"

        private fun MetricSnapshotScheduler.onSnapshotTick() {
            // Each tick launches a separate coroutine, so the tick callback returns without
            // waiting for fetchAll.
            scope.launch(dispatchers.ioLazy.value) { metricsStore.fetchAll() }
        }
    }
}
