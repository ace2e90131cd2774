/*
 * Runs one waterfall load on a private coroutine scope, trying one instance at a time. Each
 * instance is loaded by an adapter loader that reports back through this class's callbacks. Every
 * callback is queued on one shared task runner. The first success, or running out of instances,
 * produces a PhaseResult. That result resumes the suspended invoke call and, when loadable,
 * becomes a request handed to the result sink. The started flag splits callback handling: before
 * it is set callbacks drive the waterfall, after it they go to the extra time resolver.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Resolves the instances of a single waterfall one after another and hands the loaded ad
 * to [resultSink].
 *
 * Lifecycle:
 *  1. [invoke] creates a child coroutine scope tied to the caller's Job, filters the instances
 *     by the debugging-suite network override if set and prepares the [WaterfallResolverHelper].
 *  2. Instances are loaded one at a time until none is left or one succeeds.
 *  3. Once the resolution has finished, late callbacks are forwarded to the [ExtraTimeResolver].
 *
 * Callbacks are serialized through [executor].
 */
internal class WaterfallInstanceResolver(
    internal val config: TimeSource,
    private val instanceName: String,
    private val request: AdLoadParams2,
    private val listener: AdCache,
    private val resultSink: PromiseReadyListener,
    private val adRequester: AdRequestBuilder,
) : AdRequestCallbacks {
    /**
     * Assigned only in startWaterfall (coroutineScope in invoke), so resolveWaterfall must run
     * after invoke has created the scope, which ExtraTimeResolver receives.
     */
    private lateinit var placementId: String
    private lateinit var waterfall: Waterfall
    private lateinit var adType: AdType
    internal lateinit var waterfallResolverHelper: WaterfallResolverHelper
    private lateinit var coroutineScope: CoroutineScope

    // Set once the waterfall resolution has finished
    private var started = false
    /**
     * Stored by waitForResolution and resumed once by resolveNext with the final result.
     */
    private var resolutionContinuation: SafeContinuation<PhaseResult>? = null
    private var extraTimeResolver: ExtraTimeResolver? = null
    /**
     * One runner per resolver, shared by onSuccess, onFailure and onTimeout, so checking started
     * and mutating helper state happen inside its tasks.
     */
    private val executor: TaskRunner = GlobalSemaphore()
    private var customProperties: CustomProperties = CustomProperties()

    /**
     * Stay at their defaults until startWaterfall copies them from the waterfall data; log lines
     * written earlier use the defaults.
     */
    private var loadId: String = ""
    private var logPrefix: String = ""

    internal suspend operator fun invoke(data: ResolveData): PhaseResult {
        // Launched loads reuse the caller's dispatcher, or Dispatchers.Default when the
        // interceptor is not a CoroutineDispatcher. The SupervisorJob keeps one failing load from
        // cancelling the others or the scope.
        val dispatcher = coroutineContext[ContinuationInterceptor] as? CoroutineDispatcher
        coroutineScope = CoroutineScope((dispatcher ?: Dispatchers.Default) + SupervisorJob())

        // The scope is not a child of the caller's Job, so caller cancellation is passed on by
        // hand. Normal completion (cause null) leaves the scope running so late callbacks can
        // still reach the extra time resolver.
        coroutineContext[Job]?.invokeOnCompletion { cause ->
            if (cause != null) {
                coroutineScope.cancel("parent cancelled", cause)
            }
        }

        resolveWaterfall(data)

        return waitForResolution()
    }

    internal suspend fun resolveWaterfall(data: ResolveData) {
        // Only the helper sees the filtered list; the extra time resolver and the metadata fields
        // use the unfiltered data.
        val interceptedData: ResolveData = data.copy(instances = filterByNetwork(data.instances))

        startWaterfall(interceptedData, data)
    }

    private suspend fun filterByNetwork(instances: List<AdapterInstance>): List<AdapterInstance> {
        // Filters only when live testing is on and a non-blank network is selected. For example,
        // selecting "X" keeps only instances named "X"; if none match, the helper gets an empty
        // list.
        if (!XMediatorToggles.liveTestingEnabled) return instances
        val selectedNetwork = DependencyContainer.getSelectedNetwork.execute() ?: return instances
        if (selectedNetwork.isBlank()) return instances

        return instances.filter { it.name == selectedNetwork }
    }

    private fun startWaterfall(interceptedData: ResolveData, data: ResolveData) {
        waterfallResolverHelper = WaterfallResolverHelper(interceptedData, listener)

        extraTimeResolver = ExtraTimeResolver(coroutineScope, data, waterfallResolverHelper, adRequester, resultSink)

        loadId = data.waterfall.metadata.loadId
        customProperties = data.customProperties
        logPrefix = "(" + data.adType.value + ")"
        waterfall = data.waterfall
        placementId = data.placementId
        adType = data.adType
    }

    /**
     * The continuation is saved before the first load is launched, so resolveNext finds it set
     * when it resumes.
     */
    private suspend fun waitForResolution(): PhaseResult = wrapCallback { continuation ->
        resolutionContinuation = continuation
        coroutineScope.launch {
            loadNextInstance()
        }
    }

    private suspend fun loadNextInstance() {
        // The helper is first asked for an instance given the head of the pending queue. Only when
        // it returns null is the head removed and used. When both are null the waterfall is
        // exhausted.
        val next = waterfallResolverHelper.nextInstance(waterfallResolverHelper.pendingInstances.firstOrNull())
            ?: waterfallResolverHelper.pendingInstances.removeFirstOrNull()

        if (next == null) {
            resolveNext()
            return
        }

        // loadInstance suspends in join until the load finishes. Launching it keeps that wait out
        // of the executor task that called loadNextInstance.
        coroutineScope.launch {
            loadInstance(next)
        }
    }

    internal suspend fun loadInstance(resolutionInfo: ResolutionInfo) {
        val params = request
        val adFormat: AdFormat = when (params.adType) {
            // A banner request without bannerSize throws IllegalStateException inside the launched
            // coroutine.
            AdType.BANNER -> BannerAdFormat(params.bannerSize ?: error("Banner size should not be null"))
            AdType.INTERSTITIAL -> InterstitialAdFormat()
            AdType.REWARDED -> RewardedAdFormat()
            AdType.APP_OPEN -> AppOpenAdFormat()
            AdType.NATIVE -> NativeAdFormat()
        }
        val loader = AdapterInstanceLoader(
            params.placementId,
            params.networks,
            params.initializer,
            params.application,
            WeakReference(params.activityProvider.provide()),
            adFormat,
            DependencyContainer.adapterRegistry,
            params.tracker,
            params.settings,
        )

        // The resolver passes itself as the callback target, so results come back through
        // onSuccess, onFailure or onTimeout.
        val job = coroutineScope.launch {
            loader.load(resolutionInfo, this@WaterfallInstanceResolver)
        }
        // Only a cancelled job, whether from resolveNext or the parent scope, leads to
        // loader.cancel. Normal completion and other exceptions do not.
        job.invokeOnCompletion { onLoaderCompleted(loader, it) }

        // Keyed by adapter configuration id; a repeated id replaces the earlier job. Success and
        // failure remove their entry, timeouts leave it for resolveNext to clear.
        waterfallResolverHelper.resolvers[resolutionInfo.adapterConfiguration.id] = job
        job.join()
    }

    private fun onLoaderCompleted(loader: InstanceLoader, cause: Throwable?) {
        if (cause is CancellationException) {
            coroutineScope.launch {
                loader.cancel()
            }
        }
    }

    private suspend fun resolveNext() {
        // Set first, so every callback queued after this one goes to the extra time resolver.
        started = true
        // Pending loads are cancelled unless extra time is enabled and the extra time resolver is
        // still waiting. In that case they keep running and report late. The map is copied and
        // cleared before the jobs are cancelled.
        if (!XMediatorToggles.waterfallExtraTime || extraTimeResolver?.isWaitingForInstances() != true) {
            waterfallResolverHelper.resolvers.values.toList().also { waterfallResolverHelper.resolvers.clear() }.forEach {
                it.cancel()
            }
        }

        val phaseResult: PhaseResult = waterfallResolverHelper.getResult()

        // Runs before the resume, so the sink gets the ready ad before invoke returns.
        loadAd(phaseResult)

        resolutionContinuation?.resume(phaseResult)
    }

    private suspend fun loadAd(result: PhaseResult) {
        // A non-loadable result, or a request whose success() is null, sends nothing to the sink.
        val loadable = result.loadable() ?: return

        val response = adRequester.buildRequest(
            placementId = placementId,
            adType = adType,
            waterfall = waterfall,
            customProperties = customProperties,
            adapterInstances = result.adapters,
            currentInstance = result.adapter?.adapterConfiguration,
        )
        response.success()?.let {
            resultSink.onInstanceReady(ResolvedAd(response, loadable, it))
        }
    }

    // region AdRequestCallbacks
    override fun onSuccess(success: AdapterLoadResult.Success): Unit? {
        // Logging runs on the calling thread right away; state handling is queued on the runner.
        logSuccess(success)
        coroutineScope.launch {
            with(executor) {
                execute("") {
                    // Once resolution has finished, late callbacks are handled by the extra time resolver
                    if (started) {
                        extraTimeResolver?.onSuccess(success)
                        return@execute
                    }
                    waterfallResolverHelper.onSuccess(success)
                    waterfallResolverHelper.resolvers.remove(success.resolutionInfo.adapterConfiguration.id)

                    resolveNext()
                }
            }
        }
        // Always non-null, whatever the task later does.
        return Unit
    }

    @Suppress("CognitiveComplexMethod")
    override fun onFailure(failure: AdapterLoadResult.Failure) {
        logFailure(failure)
        coroutineScope.launch {
            with(executor) {
                execute("") {
                    // Once resolution has finished, late callbacks are handled by the extra time resolver
                    if (started) {
                        extraTimeResolver?.onFailure(failure)
                        return@execute
                    }
                    // A failure counts only if it belongs to the helper's current instance for
                    // this loadId.
                    val result = failure.resolutionInfo.isSameInstance(
                        waterfallResolverHelper.currentInstance.get()?.waterfallInstanceResolutionInfo,
                        loadId,
                    )

                    if (!result) {
                        // Not the instance being resolved: only its reported result is updated
                        waterfallResolverHelper.updateFailureLatency(failure)
                        return@execute
                    }

                    // Current instance when it's a failure means that we should try to load more
                    waterfallResolverHelper.onFailure(failure)
                    waterfallResolverHelper.resolvers.remove(failure.resolutionInfo.adapterConfiguration.id)

                    // Called inside the runner task; it only launches the next load, so the task
                    // finishes promptly.
                    loadNextInstance()
                }
            }
        }
    }

    /**
     * Unlike onFailure, nothing is logged here, and a timeout from a non-current instance is
     * dropped without updating latency.
     */
    override fun onTimeout(failure: AdapterLoadResult.Failure) {
        coroutineScope.launch {
            with(executor) {
                execute("") {
                    // Once resolution has finished, late callbacks are handled by the extra time resolver
                    if (started) {
                        extraTimeResolver?.onFailure(failure)
                        return@execute
                    }
                    val result = failure.resolutionInfo.isSameInstance(
                        waterfallResolverHelper.currentInstance.get()?.waterfallInstanceResolutionInfo,
                        loadId,
                    )

                    if (result) {
                        waterfallResolverHelper.onFailure(failure)

                        loadNextInstance()
                    }
                }
            }
        }
    }
    // endregion

    // region Logging
    private fun logSuccess(success: AdapterLoadResult.Success) = logInfo {
        // Gives, for example, "(idd:7) Foo instance success after 120 ms. CPM: 1.5", with creative
        // id and sub network appended when present.
        buildString {
            append("(idd:${success.resolutionInfo.adapterConfiguration.id}) ${success.resolutionInfo.adapterConfiguration.name} instance success after ${success.latency} ms. CPM: ${success.resolutionInfo.adapterConfiguration.ecpm}")

            success.adapterLoadInfo.creativeId?.let {
                this.append(" CreativeId: $it")
            }

            success.adapterLoadInfo.subNetwork?.let {
                this.append(" Sub network: $it")
            }
        }
    }

    private fun logFailure(failure: AdapterLoadResult.Failure) = logDebug {
        buildString {
            append("${failure.resolutionInfo.adapterConfiguration.name} instance failed after ${failure.latency} ms: ${failure.adapterLoadError}")
        }
    }

    /**
     * The message lambda runs inside the logger's own lambda, so the text is built only if the
     * logger evaluates it.
     */
    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(category = Category.waterfallResolver) {
            "$logPrefix (lid:${loadId}) ($instanceName) ${message()}"
        }
    }

    private fun logInfo(message: () -> String) {
        XMediatorLogger.info(category = Category.waterfallResolver) {
            "$logPrefix (lid:${loadId}) ($instanceName) ${message()}"
        }
    }
    // endregion
}
