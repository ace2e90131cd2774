/*
 * Turns an ad load request for a placement into a waterfall load. resolve returns an error result
 * at once when the app-disabled toggle is set or the placement settings check fails. Otherwise it
 * switches to the IO dispatcher and builds a request id, lifecycle ids and a service bundle for
 * the ad format. It hands these, with a bids fetcher and a viewer event helper, to the waterfall
 * runner from instanceLoader and returns whatever loadWaterfall returns.
 */
package com.weldedor.android.xmediator.core.internal

import app.util2.W
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.withContext

/**
 * Default arguments supply the shared factories, a UUID-based request id generator and the status
 * mapper from XMediatorComponents, so callers usually pass only the first five.
 */
internal class AdPlacementResolver(
    private val application: Application,
    private val instanceLoader: AdLoaderProvider,
    private val adConfig: AdFormat,
    private val attemptTracker: ServiceBundle3,
    private val coroutineDispatchers: LazyDependencies,
    private val adFactory: AdFactory = SharedInstance,
    private val requestFactory: RequestFactory = NoOpHolder.instance,
    private val requestIdGenerator: Identifiable = UuidGenerator(),
    private val placementSettings: SetBasedFilter<String> = XMediatorComponents.statusMapper.value,
) {

    suspend fun resolve(placement: AdLoadData): Either<AdResult, LoadableProvider2> {
        val placementId = placement.placement
        // The app toggle is checked first, so a disabled app reports AppDisabled even for a
        // placement the next check would also refuse.
        if (XMediatorToggles.isAppDisabled) {
            AdProviderLog.logDebug(adConfig.toString()) {
                appDisabledMessage(
                    placementId
                )
            }
            return AdResult.AppDisabled.error()
        }
        // The placement check runs only while the settings-placements toggle is on, and with the
        // toggle off every placement goes on to load.
        if (XMediatorToggles.isUseSettingsPlacementsEnabled && !placementSettings.isBlocked(placementId)
        ) {
            AdProviderLog.logDebug(adConfig.toString()) {
                placementDisabledMessage(
                    placementId
                )
            }
            return AdResult.PlacementDisabled.error()
        }

        // Only the work in this block runs on the IO dispatcher, while the two checks above run on
        // the caller's context.
        return withContext(coroutineDispatchers.ioLazy.value) {
            val provider = placement.customProperties

            AdProviderLog.logDebug(adConfig.toString()) { resolveMessage(placement) }
            // The controller bundle, the viewer event helper and the waterfall runner all get this
            // one request id.
            val requestId = requestIdGenerator.name()
            // The lifecycle id and the attempt id for placementId come from different parts of
            // attemptTracker, and AdLifecycle also shares the tracker's cache.
            val lifecycleId = attemptTracker.store.nextId()
            val attemptId = attemptTracker.buffer.append(placementId)

            val lifecycle =
                AdLifecycle(
                    id = lifecycleId,
                    attemptId = attemptId,
                    cache = attemptTracker.cache,
                )
            // All three formats use the same controller factory and differ only in their bidders:
            // banners use their mapped size, fullscreen formats derive bidders from the ad type,
            // and native uses the unsupported bidders.
            val bundle: ServiceBundle =
                when (adConfig) {
                    is AdFormat.BannerFormat ->
                        XMediatorComponents
                            .createFullscreenAdController(
                                placementId = placementId,
                                prebidBidder = BannerBidderAdapterFactory(adConfig.size.map(application)),
                                serverBidder = BannerServerBidderAdapterFactory(),
                                application = application,
                                requestId = requestId,
                            )

                    is AdFormat.FullscreenFormat -> {
                        val adType = adConfig.toAdType()
                        XMediatorComponents
                            .createFullscreenAdController(
                                placementId = placementId,
                                prebidBidder = adType.toBidRequester(),
                                serverBidder = adType.toServerBidRequester(),
                                application = application,
                                requestId = requestId,
                            )
                    }

                    is AdFormat.NativeFormat ->
                        XMediatorComponents
                            .createFullscreenAdController(
                                placementId = placementId,
                                prebidBidder = UnsupportedPrebidBidder(),
                                serverBidder = UnsupportedServerBidder(),
                                application = application,
                                requestId = requestId,
                            )
                }

            val bidsFetched =
                W.t(
                    PrebidBidsFetcher(bundle),
                )

            val adViewerHelper =
                XMediatorComponents.createAdViewerEvent(
                    placementId = placementId,
                    adType = adConfig.toAdType(),
                    requestId = requestId,
                )

            // bannerSize is the mapped size for banners and null for every other format.
            instanceLoader
                .createWaterfallRunner(
                    placementId = placementId,
                    requestId = requestId,
                    adViewerHelper = adViewerHelper,
                    bannerSize = (adConfig as? AdFormat.BannerFormat)?.let { it.size.map(application) },
                    adConfig = adConfig,
                ).loadWaterfall(
                    lifecycle,
                    bidsFetched,
                    provider,
                )
        }
    }

    companion object {
        private fun placementDisabledMessage(placementId: String) = "Placement disabled, placement_id = $placementId is not valid skipping load"

        private fun appDisabledMessage(placementId: String) = "App disabled, placement_id = $placementId skipping load"

        private fun resolveMessage(placement: AdLoadData) = "to resolve $placement"
    }
}
