/*
 * Builds the waterfall ad state for a placement. It copies the load result with its lifecycle
 * duration fixed to a single number, then bundles that copy with the placement's stats from the
 * repository and the optional show, readiness, render, network and key-value details.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdTracker(
    private val adType: AdType,
    private val requestRepository: SessionCallbacks,
) {
    suspend fun prepare(
        adRequest: InternalLoadResult,
        adDetails: ShowDetails? = null,
        internalAdInfo: AdReadinessReport? = null,
        renderType: String? = null,
        networkInstance: SuccessResult? = null,
        kv: List<KeyValue>? = null
    ): AdState2 {
        val id = adRequest.placementId

        // without a snapshot, the elapsed time since creation is taken instead
        val restoredRequest = adRequest.adLifecycle.run {
            // For example, with no snapshot, createdAt 1000 and currentMillis 4500, the copy gets
            // snapshotOverallTime 3500. An existing snapshot is kept unchanged.
            val restoredDuration = snapshotOverallTime
                ?: (timeProvider.currentMillis() - createdAt)
            adRequest.copy(adLifecycle = AdLifecycle(
                lifecycleId = lifecycleId,
                lifecycleCount = lifecycleCount,
                timeProvider = timeProvider,
                snapshotOverallTime = restoredDuration
            ))
        }

        // The placement id from the incoming request keys both the state and the loadStats lookup.
        // Optional arguments left out stay null, and kv is stored under key while renderType is
        // stored under displayer.
        return AdState2.Waterfall(
            placementId = id,
            type = adType,
            report = restoredRequest,
            adRepositoryReport = requestRepository.loadStats(id),
            adDetails = adDetails,
            internalAdInfo = internalAdInfo,
            key = kv,
            displayer = renderType,
            networkInstance= networkInstance,
        )
    }
}
