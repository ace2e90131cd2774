/*
 * Stores ad impressions and close events in a segmentation repository and forwards statistics
 * queries to it. initialize sets the retry policy, which gates banner saving. At startup it also
 * prunes rows older than the policy's delay and trims stored banner counts to its priority. Native
 * ads follow the banner rules only when the shared-settings toggle is on.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class ImpressionEventService(
    private val repository: SegmentationSessionRepository,
    private val idProvider: Describable,
) : ImpressionEventPort {

    /**
     * Null until initialize runs; while it is null, every impression is saved.
     */
    private var settings: RetryPolicy? = null

    override suspend fun trackImpression(
        placementId: String,
        networkName: String,
        adType: AdType,
        revenue: Float,
        currency: String?,
    ) {
        if (adType == AdType.BANNER ||
            XMediatorToggles.nativeSharesBannerImpressionDbSettings && adType == AdType.NATIVE
        ) {
            // With the policy enabled, banner impressions, and native ones under the toggle, are
            // dropped instead of saved.
            if (settings?.enabled == true) return
        }
        repository.save(
            ImpressionData2(
                id = placementId,
                sessionId = idProvider.describe(),
                timestamp = System.currentTimeMillis(),
                placement = networkName,
                adType = adType,
                ecpm = revenue,
                adSpace = currency,
                duration = null,
            )
        )
    }

    // Keeps at most maxCount stored impressions of the given ad type.
    private suspend fun trimImpressions(adType: AdType, maxCount: Int) {
        val count = repository.countImpressions(adType)
        if (count <= maxCount) return
        // For a count of 12 and a maxCount of 10, this passes 2, the excess over the limit.
        repository.incrementImpressions(adType, count - maxCount)
    }

    override suspend fun trackClose(placementId: String, timestamp: Long) {
        repository.insertSession(placementId, timestamp)
    }

    override suspend fun initialize(settings: RetryPolicy) {
        this.settings = settings
        if (XMediatorToggles.isImpressionDbCleanupEnabled) {
            // With a delayMillis of 60000, rows older than one minute before now are deleted.
            repository.deleteOlderThan(System.currentTimeMillis() - settings.delayMillis)
        }
        // A null priority means no trimming at all.
        val maxImpressions = settings.priority ?: return
        trimImpressions(AdType.BANNER, maxImpressions)
        if (XMediatorToggles.nativeSharesBannerImpressionDbSettings) {
            trimImpressions(AdType.NATIVE, maxImpressions)
        }
    }

    override suspend fun getAvgAdViewingTime(filters: Set<StatsFilter>) = repository.getAvgAdViewingTime(filters)

    override suspend fun getAdViewingTime(filters: Set<StatsFilter>) = repository.getAdViewingTime(filters)

    override suspend fun getImpressions(filters: Set<StatsFilter>) = repository.getImpressions(filters)

    override suspend fun getAvgEcpm(filters: Set<StatsFilter>) = repository.getAvgEcpm(filters)

    override suspend fun getSumEcpm(filters: Set<StatsFilter>) = repository.getSumEcpm(filters)
}
