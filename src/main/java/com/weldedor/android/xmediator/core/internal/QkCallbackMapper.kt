/*
 * Runs an optional "extra time" window while waterfall loaders are still outstanding. `start`
 * launches a single timer for `request.extraTime` when there are loaders to wait for. When the
 * timer expires, every remaining loader in the registry is cancelled. Each loader result removes
 * its entry by adapter configuration id, and a success is also turned into a request and forwarded
 * as a `ResolvedAd` to the event sink. The registry becoming empty cancels the timer.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val ExtraTimeTag = Category.waterfallResolver

internal class QkCallbackMapper(
    private val scope: CoroutineScope,
    private val request: ResolveData,
    private val loaderRegistry: WaterfallResolverHelper,
    private val loaderFactory: AdRequestBuilder,
    private val eventSink: PromiseReadyListener,
) {
    /**
     * Null whenever no timer is running; the check in `start` keeps a second call from launching a
     * second timer.
     */
    private var extraTimeJob: Job? = null
    /**
     * Returns false when there is no duration or no loader, and true otherwise, including when a
     * timer is already running.
     */
    fun start(): Boolean {

        val duration = request.extraTime
        if (duration == null) {
            XMediatorLogger.debug(ExtraTimeTag) {
                "Extra time is null, won't start extra time"
            }
            return false
        }

        if (loaderRegistry.instancesByKey.isEmpty()) {
            XMediatorLogger.debug(ExtraTimeTag) {
                "Extra time: no loaders, won't start extra time"
            }
            return false
        }

        XMediatorLogger.info(ExtraTimeTag) {
            "Starting extra time: $duration"
        }

        if (extraTimeJob == null) {
            extraTimeJob = scope.launch {
                XMediatorLogger.debug(ExtraTimeTag) {
                    ExtraTimeTimeoutAction.waitingMessage(duration)
                }

                delay(duration)

                XMediatorLogger.debug(ExtraTimeTag) {
                    ExtraTimeTimeoutAction.timeoutFinishedMessage()
                }

                // Clearing the reference lets a later `start` launch a new timer after this one
                // has expired.
                extraTimeJob?.cancel()
                extraTimeJob = null

                // The loaders are copied before the registry is cleared, so the cancel calls
                // iterate a snapshot rather than the live map.
                val jobs = loaderRegistry.instancesByKey.values.toList()
                loaderRegistry.instancesByKey.clear()
                jobs.forEach { loader ->
                    loader.cancel()
                }
            }
        }

        return true
    }

    /**
     * A failure only counts as a finished loader; nothing is forwarded to the event sink.
     */
    fun onNetworkLoadFailure(result: AdapterLoadResult.Failure) {
        XMediatorLogger.info(ExtraTimeTag) {
            "Extra time: networkLoadFailure for iid:${result.resolutionInfo.adapterConfiguration.id} name:${result.resolutionInfo.adapterConfiguration.name}"
        }

        onLoaderFinished(result.resolutionInfo)
    }

    fun onNetworkLoadSuccess(result: AdapterLoadResult.Success) {
        val mediationInstance = result.toLoadedAd()

        XMediatorLogger.info(ExtraTimeTag) {
            "Extra time: networkLoadSuccess for iid:${mediationInstance.information.id} name:${mediationInstance.information.id} with ecpm: ${mediationInstance.ecpm}"
        }

        val iResult = WaterfallInstancesResult(
            internalInstancesResult = listOf(mediationInstance),
            instanceSuccess = mediationInstance,
            instanceSuccessResolutionInfo = result.resolutionInfo,
            successAdapterResult = result
        )

        // The request is built in a separate coroutine, so `onLoaderFinished` below can empty the
        // registry and cancel the timer before the `ResolvedAd` is delivered.
        scope.launch {
            loadExtraLoader(iResult)
        }

        onLoaderFinished(result.resolutionInfo)
    }

    private suspend fun loadExtraLoader(p: WaterfallInstancesResult) {
        // A result with no loadable ad ends here without notifying the sink.
        val loadable = p.getLoadable() ?: return

        val adRequest = loaderFactory.buildRequest(
            placementId = request.placementId,
            adType = request.adType,
            waterfall = request.waterfall,
            customProperties = request.customProperties,
            auctionResults = p.internalInstancesResult,
            instance = p.instanceSuccessResolutionInfo?.adapterConfiguration
        )

        // The ad is reported only when the built request yields a network instance.
        adRequest.findNetworkInstance()?.let {
            eventSink.onInstanceReady(
                ResolvedAd(
                    adRequest,
                    loadable,
                    it,
                )
            )
        }
    }

    /**
     * Removing an unknown or already removed id changes nothing, but if the registry is empty the
     * finishing steps still run again.
     */
    fun onLoaderFinished(resolutionInfo: WaterfallInstanceResolutionInfo) {
        loaderRegistry.instancesByKey.remove(resolutionInfo.adapterConfiguration.id)
        if (loaderRegistry.instancesByKey.isEmpty()) {

            XMediatorLogger.debug(ExtraTimeTag) {
                "Extra time: no loaders left, finishing"
            }

            extraTimeJob?.cancel()
            extraTimeJob = null

            val jobs = loaderRegistry.instancesByKey.values.toList()
            loaderRegistry.instancesByKey.clear()
            jobs.forEach { loader ->
                loader.cancel()
            }
        }
    }

    private sealed class ExtraTimeTimeoutAction {
        companion object {
            fun timeoutFinishedMessage(): String = "Extra time: finished for timeout"

            fun waitingMessage(duration: Duration): String {
                return "Extra time: waiting for $duration"
            }
        }
    }
}
