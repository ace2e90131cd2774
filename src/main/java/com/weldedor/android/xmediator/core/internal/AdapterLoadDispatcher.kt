/*
 * Runs one adapter load attempt for a waterfall instance and reports the outcome to an
 * AdRequestCallbacks listener. loadAdapter looks up the adapter class, initializes the network on
 * the main dispatcher, merges stored and configured parameters, creates the Loadable and loads it,
 * then turns the result into an AdapterLoadResult with its latency. Delayed timeout actions run
 * alongside and can report a failure first through finishWithError. The timers, the listener and
 * the loadable are fields shared between loadAdapter, the timeout callbacks and run(), which tears
 * the attempt down.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

/**
 * loadAdapter must be called before run() has anything to cancel or destroy, since the timers and
 * loadable are only set during a load.
 */
internal class AdapterLoadDispatcher(
    private val adInstanceUuid: String,
    private val adapterFactory: AdapterRegistry,
    private val dispatchers: LazyDependencies,
    private val application: Application,
    private val activityRef: WeakReference<Activity>,
    private val instanceLoader: AdapterLoader,
    private val clock: TimeSource,
    private val resultFactory: MediationNetworkMappingService,
    private val analytics: AdEventCallbacks,
) : SuspendAction {

    /**
     * Scheduled in startTimers. Its callback can be swapped by armTimeout once the Loadable
     * exists.
     */
    private var timeoutTimer: DelayedAction? = null
    /**
     * Only assigned when XMediatorToggles.adapterInitTimeout is on. Otherwise it stays null and
     * every call on it is skipped.
     */
    private var initTimeoutTimer: DelayedAction? = null
    /**
     * Set in initAdapter and kept after a successful load, so run() can destroy it later.
     */
    internal var loadable: Loadable? = null
    /**
     * Cleared after a final outcome is delivered, so later timer or load results find no listener
     * to call.
     */
    private var loadListener: AdRequestCallbacks? = null

    private val mainThread = MainThreadRunner

    /**
     * Used when the separate init timer fires. The latency reported is the global init timeout,
     * not the elapsed time.
     */
    private fun onInitTimeout(instance: WaterfallInstanceResolutionInfo) {
        finishWithError(
            AdapterLoadResult.Failure(
                latency = WaterfallConfigRegistry.timeouts.initTimeout.toDuration(DurationUnit.MILLISECONDS),
                AdapterLoadError.InitTimeout,
                resolutionInfo = instance
            )
        )
    }

    /**
     * Used when the separate load timer fires. It reports the instance's own configured timeout as
     * latency.
     */
    private fun onTimeout(instance: WaterfallInstanceResolutionInfo) {
        finishWithError(
            AdapterLoadResult.Failure(
                latency = instance.adapterConfiguration.timeout,
                AdapterLoadError.Timeout,
                resolutionInfo = instance
            )
        )
    }

    /**
     * Used when there is only one timer and it fires before the Loadable exists. It reports
     * InitTimeout with the instance timeout as latency.
     */
    private fun onInitTimeoutElapsed(waterfallInstanceResolutionInfo: WaterfallInstanceResolutionInfo) {
        finishWithError(
            AdapterLoadResult.Failure(
                latency = waterfallInstanceResolutionInfo.adapterConfiguration.timeout,
                adapterLoadError = AdapterLoadError.InitTimeout,
                resolutionInfo = waterfallInstanceResolutionInfo
            )
        )
    }

    /**
     * Becomes the single timer's callback after armTimeout, so a late expiry is reported as a load
     * Timeout.
     */
    private fun onTimeoutElapsed(waterfallInstanceResolutionInfo: WaterfallInstanceResolutionInfo) {
        finishWithError(
            AdapterLoadResult.Failure(
                latency = waterfallInstanceResolutionInfo.adapterConfiguration.timeout,
                adapterLoadError = AdapterLoadError.Timeout,
                resolutionInfo = waterfallInstanceResolutionInfo
            )
        )
    }

    /**
     * These labels return lambdas, so the text is only built if the logger evaluates the message.
     */
    private fun loadingLabel(): () -> String = { "Loading" }

    private fun loadedLabel(): () -> String = { "Loaded" }

    private fun describeInstance(waterfallInstanceResolutionInfo: WaterfallInstanceResolutionInfo): String =
        "($adInstanceUuid) ${waterfallInstanceResolutionInfo.adapterConfiguration.name} (iid:${waterfallInstanceResolutionInfo.adapterConfiguration.id}) ${waterfallInstanceResolutionInfo.adapterConfiguration}"

    /**
     * The cast holds only because toLoadResult calls this in its Either.Error branch.
     */
    private fun failureLabel(either: Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>>): () -> String =
        { (either as Either.Error).let { "Failed to load. Error: ${it.error}" } }

    private fun describeMessage(
        instance: WaterfallInstanceResolutionInfo,
        message: () -> String
    ): String {
        return "($adInstanceUuid) ${instance.adapterConfiguration.name} (iid:${instance.adapterConfiguration.id}) ${message()}"
    }

    /**
     * Each stage runs only if the previous one returned Success, and the first error carries
     * through to a single listener call at the end. Timeout callbacks may have already reported a
     * failure before that call.
     */
    suspend fun loadAdapter(
        instance: WaterfallInstanceResolutionInfo,
        listener: AdRequestCallbacks,
        timeoutAction: DelayedAction,
        initTimeoutAction: DelayedAction,
        customProperties: CustomProperties,
    ) {
        val networkConfig: WaterfallAdapterConfiguration = instance.adapterConfiguration
        XMediatorLogger.debug(Category(AdapterLoaderUtils.logCategory)) { describeInstance(instance) }
        timeoutTimer = timeoutAction
        if (XMediatorToggles.adapterInitTimeout) {
            initTimeoutTimer = initTimeoutAction
        }
        loadListener = listener
        startTimers(instance)
        // The start time is taken after the timers start, so the measured latency covers lookup,
        // init and load.
        val start = clock.currentMillis()

        val adapterResult: Either<AdapterLoadError, AdapterCreator> =
            when (val lookup = adapterFactory.getAdapter(networkConfig.classname)) {
                is Either.Error -> lookup.error.error()
                is Either.Success -> when (val init = withContext(dispatchers.mainLazy.value) { initializeNetwork(lookup.value, networkConfig) }) {
                    is Either.Error -> init.error.error()
                    is Either.Success -> lookup.value.success()
                }
            }

        val loadableResult: Either<AdapterLoadError, Loadable> = when (adapterResult) {
            is Either.Error -> adapterResult.error.error()
            is Either.Success -> {
                val adapter = adapterResult.value
                analytics.onLoading(networkConfig.classname)
                // Initialization has finished, so the init timeout no longer applies. The load
                // timer keeps running.
                initTimeoutTimer?.cancel()
                logInfo(instance, loadingLabel())
                val localParamsId: String = networkConfig.params["local_params_id"] as? String ?: ""
                val localParams: Map<String, Any?> = networkConfig.params
                val xMediatorParams: Map<String, Any?> = LocalParamsStore.params[localParamsId] ?: emptyMap()
                // Configured params override stored ones on equal keys. For example, stored {a:1,
                // b:2} plus configured {b:3, local_params_id:"x"} gives {a:1, b:3}.
                val initParams: Map<String, Any?> = (xMediatorParams + localParams).filterKeys { it != "local_params_id" }
                val unsafeParams = HashMap(initParams)
                // These instance-identifying keys are added last, so they replace any params with
                // the same names.
                unsafeParams["ad_instance_uuid"] = adInstanceUuid; unsafeParams["ad_instance_partner_name"] = (networkConfig.name); unsafeParams["ad_instance_iid"] = (networkConfig.id)
                customProperties.getString("app_ad_space")?.let { unsafeParams["adapter_ad_space"] = it }
                // The stored params entry is consumed once, so a later load with the same id finds
                // nothing and falls back to an empty map.
                LocalParamsStore.params.remove(localParamsId)
                val instanceConfig = WaterfallAdapterConfiguration(networkConfig.id, networkConfig.name, networkConfig.classname, networkConfig.mediationKey, networkConfig.reportSubNetwork, networkConfig.enableAutoRefresh, unsafeParams, networkConfig.ecpm, networkConfig.timeout, networkConfig.confidence, networkConfig.notifyParams, networkConfig.mode, networkConfig.priority, networkConfig.cacheableFlag)
                // A null from the loader throws here rather than becoming an AdapterLoadError.
                instanceLoader.load(adapter, instanceConfig, application, activityRef)!!
            }
        }

        val result: Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> = when (loadableResult) {
            is Either.Error -> loadableResult.error.error()
            is Either.Success -> initAdapter(loadableResult.value, instance)
        }

        val latency = (clock.currentMillis() - start).toDuration(DurationUnit.MILLISECONDS)
        val loadResult = toLoadResult(result, instance, latency)
        // Only the load timer is cancelled here. The init timer was already cancelled once the
        // adapter was created.
        timeoutTimer?.cancel()
        when (loadResult) {
            is Either.Success -> notifyLoaded(loadResult)
            is Either.Error -> {
                // Clearing the listener ensures it receives only one final outcome.
                loadListener?.onFailure(loadResult.error)
                loadListener = null
            }
        }
    }

    /**
     * Params with null values are dropped before being handed to the partner init.
     */
    private suspend fun initializeNetwork(adapter: AdapterCreator, config: WaterfallAdapterConfiguration):
            Either<AdapterLoadError, Unit> =
        adapter.initialize(InitPartner(config.classname, config.name, config.params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()), application, activityRef)

    private suspend fun initAdapter(
        loadable: Loadable,
        instance: WaterfallInstanceResolutionInfo
    ): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> {
        // Stored before loading so that run() can destroy the Loadable even if it is still
        // loading.
        this.loadable = loadable
        // Arming happens right before the load, so from this point the single timer reports a load
        // timeout.
        armTimeout(instance)
        val loadResult = withContext(dispatchers.mainLazy.value) {
            loadAdapterCoroutine(loadable)
        }
        return when (loadResult) {
            is Either.Success -> loadResult.value.success()
            // A failed load destroys the adapter; a failing destroy reports its own error
            is Either.Error -> {
                withContext(dispatchers.mainLazy.value) { loadable.destroy() }
                loadResult.error.error()
            }
        }
    }

    /**
     * Cancels any pending timers and destroys the current Loadable on the main dispatcher. It is
     * safe to repeat because loadable is cleared afterwards.
     */
    override suspend fun run() {
        timeoutTimer?.cancel()
        initTimeoutTimer?.cancel()
        loadable?.let {
            withContext(dispatchers.mainLazy.value) {
                it.destroy()
            }
        }
        loadable = null
    }

    private fun armTimeout(instance: WaterfallInstanceResolutionInfo) {
        // Without a separate init timer, the running timeout now reports a load timeout instead of an init timeout
        if (!XMediatorToggles.adapterInitTimeout) {
            timeoutTimer?.callback = { onTimeoutElapsed(instance) }
        }
    }

    /**
     * Hands over the Success value, then clears the listener so a late timer callback cannot
     * report anything afterwards.
     */
    private suspend fun notifyLoaded(success: Either.Success<AdapterLoadResult.Failure, AdapterLoadResult.Success>) {
        loadListener?.onRequest(success.value)
        loadListener = null
    }

    /**
     * With the toggle on, init and load each get their own timer. With it off, the single load
     * timer starts out reporting an init timeout until armTimeout replaces its callback.
     */
    private fun startTimers(instance: WaterfallInstanceResolutionInfo) {
        if (XMediatorToggles.adapterInitTimeout) {
            initTimeoutTimer?.schedule { onInitTimeout(instance) }
            timeoutTimer?.schedule { onTimeout(instance) }
        } else {
            timeoutTimer?.schedule { onInitTimeoutElapsed(instance) }
        }
    }

    /**
     * Timers are cancelled here only with separate timers. In single-timer mode the timer that
     * fired is the only one.
     */
    private fun finishWithError(error: AdapterLoadResult.Failure) {
        if (XMediatorToggles.adapterInitTimeout) {
            initTimeoutTimer?.cancel()
            timeoutTimer?.cancel()
        }
        val listener = loadListener
        if (XMediatorToggles.isInstanceSoftTimeoutEnabled) {
            // With soft timeouts the failure goes to onSuccess and the listener is kept, so the
            // real load result can still be delivered later.
            listener?.onSuccess(error)
        } else {
            listener?.onFailure(error)
            loadListener = null
        }
    }

    /**
     * The same latency is attached whether the load failed or succeeded.
     */
    private fun toLoadResult(
        either: Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>>,
        instance: WaterfallInstanceResolutionInfo,
        latency: Duration
    ): Either<AdapterLoadResult.Failure, AdapterLoadResult.Success> = when (either) {
        is Either.Error -> {
            logInfo(instance, failureLabel(either))
            AdapterLoadResult.Failure(latency, either.error, instance).error()
        }
        is Either.Success -> {
            logInfo(instance, loadedLabel())
            val (adapter, loadInfo) = either.value
            // If the mediation key has no registered mapping, an empty Mapping with that key's
            // name is used instead.
            AdapterLoadResult.Success(latency, adapter, loadInfo, instance, AdapterRegistry2.adapters[instance.adapterConfiguration.mediationKey.name] ?: Mapping(instance.adapterConfiguration.mediationKey.name, emptyMap())).success()
        }
    }

    /**
     * Adds the ad instance uuid, the network name and the instance id in front of each message.
     */
    private fun logInfo(instance: WaterfallInstanceResolutionInfo, msg: () -> String) {
        XMediatorLogger.info(Category(AdapterLoaderUtils.logCategory)) { describeMessage(instance, msg) }
    }
}
