/*
 * Turns an ad opportunity event into a tracked batch event. It checks the event-type filter, then
 * gathers the waterfall IDs for the event's ad type plus the registered placements that no
 * waterfall setting lists. It asks the cap engine whether the ad space is capped and hands the
 * resulting payload to the tracking service and then to the result callback. The outcome depends
 * on the current networks and settings in the shared WaterfallConfigRegistry. The companion only
 * builds log messages.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultAdOpportunityEventTracker(
    private val batcher: ExpirationTrackingService,
    private val batchHandler: ResultCallback2,
    private val adSpaceRepository: CapDecisionEngine,
    private val waterfallRepository: ProviderCache,
    private val placementRegistry: AdObjectsRegistry,
    private val legacySource: AdResultRepository,
) : AdOpportunityEventHandler {

    override suspend fun handleAdOpportunityEvent(event: AdOpportunityEvent) {
        XMediatorLogger.info(AdOpportunityTags.TAG) { trackingMessage(event) }

        val enabledNetworks = WaterfallConfigRegistry.getNetworksFor(event.adType)
        // If the networks configured for this ad type do not accept AdOpportunity events, nothing
        // is tracked and no callback fires.
        if (enabledNetworks.accept(EventType.AdOpportunity).not()) {
            XMediatorLogger.info(AdOpportunityTags.TAG) { filteredOutMessage() }
            return
        }

        // A set, so an ID found both as a waterfall ID and as an unlisted placement, or in several
        // waterfalls, is reported once.
        val pairs = mutableSetOf<String>()
        // Each ad type picks one default format, for example REWARDED maps to the fullscreen
        // Rewarded format and BANNER to the phone banner size.
        val waterfalls = when (event.adType) {
            AdType.BANNER -> AdFormat.BannerFormat(AdFormat.BannerSize.PhoneBanner)
            AdType.INTERSTITIAL -> AdFormat.FullscreenFormat(AdFormat.FullscreenType.Interstitial)
            AdType.REWARDED -> AdFormat.FullscreenFormat(AdFormat.FullscreenType.Rewarded)
            AdType.APP_OPEN -> AdFormat.FullscreenFormat(AdFormat.FullscreenType.AppOpen)
            AdType.NATIVE -> AdFormat.NativeFormat(Native.Size.STANDARD)
        }.let { defaultFormat ->
            if (XMediatorToggles.useLegacyAdOpportunityTracking) {
                // With the toggle on, only the default format is used; otherwise the source
                // expands it into every format it returns.
                listOf(defaultFormat)
            } else {
                legacySource.fetchAll(defaultFormat)
            }
        }
            .flatMap {
                // Every waterfall the provider holds for each format contributes its ID.
                waterfallRepository.getProvider(it).all.map { it.waterfallID }
            }

        // Values are triples; entries whose second element equals the event's ad type give their
        // third element as the placement ID.
        val placements = placementRegistry.adObjects.values.filter {
            it.second == event.adType
        }.map { it.third }
        // The ID list from all settings' eager and lazy placements is rebuilt for each placement
        // checked; a placement is kept only if it is absent from that list.
        val notInWaterfall = placements.filter { adObjId ->
            val commonPlacements = WaterfallConfigRegistry.settings
                .map {
                    (it.eagerPlacements + it.lazyPlacements).map { it.id }
                }.flatten()
            commonPlacements.contains(adObjId).not()
        }
        pairs.addAll(notInWaterfall)
        pairs.addAll(waterfalls)


        // blockedBy lists the caps that block this ad space; an empty list means the space is not
        // capped.
        val defaultCap = adSpaceRepository.isAdSpaceCapped(
            event.adType,
            event.adSpace,
        )
        // hasDefaultWaterfallsAvailable is true when either source added an ID, so unlisted
        // placements alone also make it true.
        val payload = AdState2.AdOpportunity(
            adType = event.adType,
            adSpace = event.adSpace,
            hasDefaultWaterfallsAvailable = pairs.isNotEmpty(),
            isAdSpaceCapped = defaultCap.blockedBy.isNotEmpty(),
            waterfallIDs = pairs.toList(),
            capLimitIDs = defaultCap.blockedBy.toList()
        )
        // Tracked without a reference; the returned batch is logged and then passed to the result
        // callback.
        val f5 = batcher.track(
            payload = payload,
            type = EventType.AdOpportunity,
            reference = null
        )
        XMediatorLogger.info(AdOpportunityTags.TAG) { batchEventMessage(f5) }
        batchHandler.onResult(f5)
    }

    companion object {
        fun trackingMessage(event: AdOpportunityEvent): String {
            return "Tracking ad opportunity event: $event"
        }

        fun filteredOutMessage(): String {
            return "Event was filtered out: ${EventType.AdOpportunity}"
        }

        fun batchEventMessage(f5: ViewerEventBatch): String {
            return "Adding batch event with payload ${f5.payload}"
        }
    }
}
