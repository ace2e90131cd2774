/*
 * Runs one ad waterfall load for a placement. It fetches the waterfall on the IO dispatcher,
 * resolves its instances on the default dispatcher and builds a request result. When the waterfall
 * names a next phase, it also fetches and resolves that postbid phase. loadWaterfall is the entry
 * point: it stores the caller's custom properties in a field that loadPhase and both buildRequest
 * calls read later, so it must run before them. Each path reports to the event reporter before it
 * returns either a loadable paired with its request result or an AdResult error.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.withContext

internal class WaterfallRunner(
    private val placementId: String,
    private val dependencies: WaterfallSearchApi,
    private val waterfallCache: TimeSource,
    private val dispatchers: LazyDependencies,
    private val waterfallConfiguration: AdRequestContext,
    private val instanceRepository: SessionCallbacks,
    private val sessionId: String,
    private val eventReporter: NotifierService,
    private val adType: AdType,
    private val settings: AdLoadContext,
    private val resultResolver: AdRequestBuilder,
) : Marker {
    /**
     * Replaced on every loadWaterfall call and read later by loadPhase and by both buildRequest
     * calls. Until the first call it holds an empty CustomProperties.
     */
    private var customProperties = CustomProperties()

    init {
        // Builds a resolver once on creation; the result is not kept
        createWaterfall(null)
    }

    /**
     * Builds a fresh cache from settings.environment only when the placement has ad cache enabled,
     * instanceCaching is exactly true and the global toggle is on. Otherwise the resolver uses the
     * shared segmentTracker value, so null or false, as in the init call, always takes that
     * branch. The other resolver arguments come from settings unchanged.
     */
    private fun createWaterfall(instanceCaching: Boolean?): WaterfallInstanceResolver {
        val adCache =
            if (settings.placement.isAdCacheEnabled(placementId) && instanceCaching== true && XMediatorToggles.isInstanceCachingEnabled) {
                settings.environment.createCache(settings.loader)
            } else {
                XMediatorComponents.segmentTracker.value
            }

        return WaterfallInstanceResolver(
            settings.consent,
            settings.requestId,
            settings.sessionConfig,
            adCache,
            settings.bidders,
            settings.listener,
        )
    }

    suspend fun loadWaterfall(
        internalEventListener: AdLifecycle,
        currentResult: MediationDataBundle,
        customProperties: CustomProperties
    ): Either<AdResult, LoadableRequestPair> {
        this.customProperties = customProperties

        instanceRepository.prepare(placementId)
        val disabledAdapters = instanceRepository.fetch(placementId)

        // The fetch starts from the caller's current result and the disabled adapters read just
        // above, which prepare has set up for this placement. The lifecycle's onInvalidated is
        // passed in as the job's cache invalidation callback.
        val result = withContext(dispatchers.ioLazy.value) {
            FetchWaterfallJob(
                currentResult = currentResult,
                disabledAdapters = disabledAdapters,
                dependencies = dependencies,
                placementId = placementId,
                dispatchers = dispatchers,
                adType = adType,
                invalidateCache = internalEventListener::onInvalidated
            ).invoke()
        }

        return when (result) {
            is Either.Success -> {
                val waterfallInfo = result.value
                // Instance resolution moves to the default dispatcher, and the result of
                // runMainPhase becomes the return value of loadWaterfall.
                withContext(dispatchers.defaultLazy.value) {
                    logWaterfallStart(waterfallInfo)
                    runMainPhase(this@WaterfallRunner, waterfallInfo)
                }
            }
            is Either.Error -> {
                // A failed fetch is saved as a FailedRequest viewer event under the reporter's
                // session and this lifecycle id, with the error as its message, before it is
                // returned.
                eventReporter.saveEvent(
                    sessionId = eventReporter.sessionId,
                    adLifecycleId = internalEventListener.lifecycleId,
                    type = ViewerEvent.Type.FailedRequest,
                    data = eventReporter.payloadFactory.build(message1 = result.error.error)
                )

                // Wraps the fetch error into the Error side, so callers get the same Either type
                // as on success.
                result.error.error()
            }
        }
    }

    private suspend fun loadPhase(
        waterfallInfo: Waterfall
    ): WaterfallInstancesResult {
        // Each phase gets its own resolver, so its cache choice follows that phase's
        // serverBidsInstanceCaching flag.
        val waterfallConfig = createWaterfall(waterfallInfo.serverBidsInstanceCaching)
        // When an instance wins, its network name, eCPM and latency are recorded as stats. Latency
        // is truncated to whole milliseconds, so 1.5 s becomes 1500 and 999 µs becomes 0.
        return waterfallConfig.resolveWaterfall(
            WaterfallResolutionRequest(
                waterfallInfo = waterfallInfo,
                adapters = waterfallInfo.instances,
                placementId = placementId,
                adType = adType,
                customProperties = customProperties,
                extraWaterfallResolutionTime = waterfallInfo.resolutionExtraTime,
            )
        ).also { result ->
            result.instanceSuccess?.let { instanceResult ->
                instanceRepository.recordStats(
                    StatsWaterfallResult(
                        placementId = placementId,
                        adType = adType.value,
                        networkName = instanceResult.information.name,
                        ecpm = instanceResult.ecpm,
                        latency = instanceResult.latency.inWholeMilliseconds
                    )
                )
            }
        }
    }

    /**
     * adRequestResult and mainPhaseResult hold the main phase's outcome. They are what gets
     * returned when the postbid fetch fails, or when the postbid phase fills nothing but the main
     * phase did.
     */
    private suspend fun runPostbid(
        adRequestResult: InternalLoadResult,
        postbidPhaseInfo: WaterfallPhase,
        mainPhaseResult: WaterfallInstancesResult
    ): Either<AdResult, LoadableRequestPair> {
        XMediatorLogger.info(PostBidLog.TAG) { "Resolve next phase: ${postbidPhaseInfo.name}" }
        // The postbid fetch starts from an empty bundle instead of the caller's current result,
        // and the disabled adapters are read again here.
        val currentResult = MediationDataBundle(emptyList(), emptyList())
        val disabledAdapters = instanceRepository.fetch(placementId)
        val result: Either<AdResult.RequestError, Waterfall> = withContext(dispatchers.ioLazy.value) {
            FetchNextWaterfallJob(
                currentResult = currentResult,
                disabledAdapters = disabledAdapters,
                dependencies = dependencies,
                placementId = placementId,
                dispatchers = dispatchers,
                adType = adType,
                phaseInfo = postbidPhaseInfo,
                adRequestResult = adRequestResult,
            ).invoke()
        }

        val postbidWaterfall = result.getValue()
        // Both checks are needed, because a success carrying a null waterfall is handled like a
        // failure. In either case the main request result goes to onLoadResult, and its loadable
        // is returned, or NoFill if there is none.
        return if (!result.isSuccess() || postbidWaterfall == null) {
            XMediatorLogger.warning(PostBidLog.TAG) { "Postbid request failed: ${if (result is Either.Error) result.error.error.message else null}." }
            XMediatorLogger.info(PostBidLog.TAG) { "Returning previous waterfall result" }

            eventReporter.onLoadResult(adRequestResult)

            mainPhaseResult.getLoadable()
                ?.let { LoadableRequestPair(it, adRequestResult).success() }
                ?: AdResult.NoFill(adRequestResult).error()
        } else {
            val postbidMainPhaseResult = loadPhase(postbidWaterfall)

            val postbidRequest = resultResolver.buildRequest(
                placementId = placementId,
                adType = adType,
                waterfallInfo = postbidWaterfall,
                customProperties = customProperties,
                mainPhaseResult = postbidMainPhaseResult.internalInstancesResult,
                networkConfiguration = postbidMainPhaseResult.instanceSuccessResolutionInfo?.adapterConfiguration
            )

            // There are three outcomes: postbid filled, postbid empty but main filled, or neither
            // filled. In the first two, onFinishedPhases gets the winning side's network instance
            // but always the postbid request.
            if (postbidRequest.hasNetworkInstance) {
                XMediatorLogger.info(PostBidLog.TAG) { "Postbid fill - Notifying matched - postbid phase loaded" }
                XMediatorLogger.debug(PostBidLog.TAG) { "Matched with postbidResult: $postbidRequest" }
                eventReporter.onFinishedPhases(postbidRequest.networkInstance, postbidRequest)

                // A postbid request that has a network instance but no loadable becomes an
                // Unexpected RequestError, not a NoFill.
                postbidMainPhaseResult.getLoadable()
                    ?.let { loadable -> LoadableRequestPair(loadable, postbidRequest).success() }
                    ?: run {
                        XMediatorLogger.error(PostBidLog.TAG) { "Postbid fill with loadable null" }
                        AdResult.RequestError(HttpError.Unexpected("Loadable null")).error()
                    }
            } else {
                XMediatorLogger.info(PostBidLog.TAG) { "Postbid no-fill" }
                // Falls back to the main phase, whose loadable is paired with the main request
                // result rather than the postbid one.
                if (adRequestResult.hasNetworkInstance) {
                    XMediatorLogger.info(PostBidLog.TAG) { "Notifying matched - main phase loaded" }
                    XMediatorLogger.debug(PostBidLog.TAG) { "Matched with postbidResult: $postbidRequest" }
                    eventReporter.onFinishedPhases(adRequestResult.networkInstance, postbidRequest)

                    mainPhaseResult.getLoadable()
                        ?.let { LoadableRequestPair(it, adRequestResult).success() }
                        ?: run {
                            XMediatorLogger.error(PostBidLog.TAG) { "Postbid no-fill - instance result with loadable null" }
                            AdResult.RequestError(HttpError.Unexpected("Loadable null")).error()
                        }
                } else {
                    XMediatorLogger.info(PostBidLog.TAG) { "Notifying unmatched" }
                    XMediatorLogger.debug(PostBidLog.TAG) { "Unmatched with postbidResult: $postbidRequest" }
                    // Neither phase filled, so the reporter gets a null instance and the NoFill
                    // carries the postbid request.
                    eventReporter.onFinishedPhases(null, postbidRequest)
                    AdResult.NoFill(postbidRequest).error()
                }
            }
        }
    }

    internal fun logWaterfallStart(waterfallInfo: Waterfall) {
        XMediatorLogger.info(WaterfallLogTag.TAG) {
            "(${adType.value}) (lid:${waterfallInfo.adLifecycle.lifecycleId}) ($sessionId) Starting waterfall ${waterfallInfo.id} with ${waterfallInfo.instances.size} instances"
        }
        XMediatorLogger.debug(WaterfallLogTag.TAG) {
            "(${adType.value}) (lid:${waterfallInfo.adLifecycle.lifecycleId}) ($sessionId) Waterfall instances [ ${
                waterfallInfo.instances.joinToString(separator = ", ") { it.name }
            } ]"
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it reaches the runner's private members through the
         * runner parameter.
         */
        suspend fun runMainPhase(
            runner: WaterfallRunner,
            waterfallInfo: Waterfall,
        ): Either<AdResult, LoadableRequestPair> {
            val mainPhaseResult = runner.loadPhase(
                waterfallInfo = waterfallInfo,
            )

            val adRequestResult = runner.resultResolver.buildRequest(
                placementId = runner.placementId,
                adType = runner.adType,
                waterfallInfo = waterfallInfo,
                customProperties = runner.customProperties,
                mainPhaseResult = mainPhaseResult.internalInstancesResult,
                networkConfiguration = mainPhaseResult.instanceSuccessResolutionInfo?.adapterConfiguration
            )

            // With a next phase, runPostbid decides the result and does the reporting, so the
            // onLoadResult call below runs only when there is no next phase.
            waterfallInfo.nextPhase?.also { postbidPhaseInfo ->
                return runner.runPostbid(
                    adRequestResult = adRequestResult,
                    postbidPhaseInfo = postbidPhaseInfo,
                    mainPhaseResult = mainPhaseResult
                )
            } ?: run {
                runner.eventReporter.onLoadResult(adRequestResult)

                // Without a next phase, a main result lacking a loadable becomes a NoFill that
                // carries the main request result.
                return mainPhaseResult.getLoadable()
                    ?.let { LoadableRequestPair(it, adRequestResult).success() }
                    ?: AdResult.NoFill(adRequestResult).error()
            }
        }
    }
}
