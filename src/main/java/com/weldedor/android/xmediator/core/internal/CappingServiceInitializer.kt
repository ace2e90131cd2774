/*
 * On each cached waterfall, records the result, loads capping from its metadata, then may start
 * the metric snapshot scheduler at the event's timestamp.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class CappingServiceInitializer(
    private val cappingState: MetricSnapshotScheduler,
    private val cappingConfigStore: ScheduleSource,
    private val cappingLoader: CappingLoader,
) : SuspendEventHandler<CachedWaterfall> {

    override suspend fun handle(event: CachedWaterfall) {
        cappingConfigStore.onResult(event)
        cappingLoader.load(event.metadata)
        // The scheduler stays unstarted when the toggle is off or the waterfall has no items, but
        // storing and loading above still run.
        if (XMediatorToggles.isCappingEnabled && event.items.isNotEmpty()) {
            cappingState.start(event.timestamp)
        }
    }
}
