/*
 * Holds an impression's arguments and, when invoked, passes them to the service's adTracker to
 * build the viewer event data.
 */
package com.weldedor.android.xmediator.core.internal

internal class OnImpressionContinuation(
    private val service: NotifierService,
    private val lifecycle: InternalLoadResult,
    private val impressionData: ImpressionErrorInfo,
    private val adInstanceInfo: AdReadinessReport,
    private val placementId: String,
    private val instances: List<DiscardedCachedInstance>,
) {
    /**
     * with(service) makes adTracker resolve against the notifier service.
     */
    suspend operator fun invoke(): ViewerEventData = with(service) {
        adTracker.prepare(lifecycle, impressionData, adInstanceInfo, placementId, instances = instances)
    }
}
