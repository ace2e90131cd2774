/*
 * SdkInitializer holds the start-up dependencies and exposes separate suspend steps: sending the
 * init request, pre-initializing one partner adapter, copying the server's init response into the
 * shared WaterfallConfigRegistry, starting the debugging suite, logging success, and configuring
 * the partner initializer and MMP event filter. The class does not chain these steps itself. Its
 * shared state is global: applyInitResult writes WaterfallConfigRegistry fields and
 * applyInitConfig replaces MmpEventFilter.instance. Most steps report through XMediatorLogger with
 * lazily built messages.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.GestureDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

internal class SdkInitializer(
    private val initStore: SessionTracker2,
    internal val contextProvider: ContextProvider,
    private val initConfigProvider: InitConfigProvider,
    private val networkResolver: NetworkResolver,
    initApi: DefaultInitApi,
    internal val application: Application,
    private val activityRef: WeakReference<Activity>,
    clock: DefaultClock,
    sdkSetup: DefaultSdkSetup,
    internal val appInfoProvider: AppInfoProvider,
    internal val batchSender: BatchSender,
    private val testingStore: TestingStore,
    internal val bidderStore: BidderStore,
    private val appLifecycleLogger: AppLifecycleLogger,
    internal val attributionStore: ConsentStore,
    internal val remoteConfigLoader: GlobalStatService,
    internal val waterfallCache: AdProviderStarter,
    private val advertisingIdProvider: AdvertisingIdProvider,
    internal val debuggingRepository: DebuggingSuiteRepository,
    private val registry: ComponentRegistry,
    internal val suiteEnabledChecker: StatsSource,
    private val shakeDetector: GestureDetector,
    private val dataStore: DataStore<Preferences>,
    internal val adMetricsTracker: AdMetricsTracker,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val initErrorTracker: ConfigBundle,
    private val networkStatusProvider: NetworkStatusProvider,
    private val sessionStore: SessionStore,
    private val auctionStore: AuctionStore,
    private val privacyStore: PrivacyStore,
    internal val networkInitNotifier: NetworkInitNotifier,
    impressionStore: DefaultImpressionStore,
    private val userPropertiesStore: UserPropertiesStore,
    private val appVersionProvider: AppVersionProvider,
    private val adCacheStore: AdCacheStore,
    tpiInitializer: DefaultPartnerInitializer,
) {
    // The constructor receives concrete Default implementations, and these fields keep them typed
    // only as their interfaces.
    private val initApi: InitApi = initApi
    internal val clock: Clock = clock
    private val sdkSetup: SdkSetup = sdkSetup
    private val scope = CoroutineScope(contextProvider.ioLazy.value)
    private val impressionStore: ImpressionStore = impressionStore
    private val tpiInitializer: PartnerInitializer = tpiInitializer

    // Logs only when the session stats store returns a non-null network; the message lambda runs
    // only if the info level is emitted.
    suspend fun logSelectedNetwork() {
        val getSelectedNetwork = XMediatorComponents.sessionStatsStore.value
        val selectedNetwork = getSelectedNetwork.execute()
        if (selectedNetwork != null) {
            XMediatorLogger.info(Category.debuggingSuite) {
                buildInAppTestingMessage(selectedNetwork)
            }
        }
    }

    // Yields an Either whose error side is always InitResult.Error.RequestFailed. The HttpError
    // details go only to the warning log, logcat and initErrorTracker, so callers cannot see the
    // HTTP cause.
    suspend fun requestInit(request: InitializationRequest) =
        XMediatorLogger.debug(Category.initialization) { initRequestMessage(request) }.run {
            initApi.handle(request)
        }.let { result ->
            when (result) {
                is Either.Error -> {
                    val error = result.error
                    XMediatorLogger.warning(Category.initialization) { initFailureMessage(error) }
                    Log.e("[WeldeDor]", "X3M SDK initialization failure. Message: ${error.message}")
                    // Records just the error message; the second argument is passed as null.
                    initErrorTracker.addError(error.message, null)
                    InitResult.Error.RequestFailed.error()
                }
                is Either.Success -> result.value.success()
            }
        }

    // The adapter is looked up by the partner's classname. flatMap runs initialize only when that
    // lookup succeeds, so a lookup error reaches NetworkInitResult.create unchanged.
    suspend fun preInitializeNetwork(partner: Partner, startMillis: Long): NetworkInitResult {
        val networkResult = networkResolver.getAdapter(partner.classname)
            .flatMap { setup ->
                val initPartner = InitPartner(partner.classname, partner.name, partner.params)
                setup.initialize(initPartner, application, activityRef)
            }
        val initResult = NetworkInitResult.create(partner.name, networkResult)
        if (initResult is NetworkInitResult.Success) {
            // The notifier is keyed by classname, while the result and log use the partner's
            // display name.
            networkInitNotifier.onSuccess(partner.classname)
        }
        // Elapsed time is clock now minus startMillis. For example, a start of 1000 and now of
        // 1250 logs "-> 250 ms".
        XMediatorLogger.debug(Category.initialization) {
            preInitNetworkMessage(initResult, startMillis)
        }

        return initResult
    }

    // Copies each section of the init response into the global WaterfallConfigRegistry. Optional
    // sections that are null leave their previous registry values in place.
    suspend fun applyInitResult(
        initSettings: InitSettings,
        initResponse: InitResponse2,
    ) {
        // init settings
        WaterfallConfigRegistry.initSettings = initSettings

        // session
        initResponse.maxSessionBackgroundTime?.let {
            // When the response omits maxSessionBackgroundTime, the session tracker keeps its
            // current inactive timeout.
            initStore.inactiveTimeout = it.value
        }
        // The session id from the response is stored as the registry's fallbackName.
        WaterfallConfigRegistry.fallbackName = initResponse.sessionId

        // timeouts
        WaterfallConfigRegistry.timeouts = InitParams2(
            initResponse.initTimeout,
            initResponse.auctionTimeout,
            initResponse.pacingSleepDuration
        )

        // stats
        WaterfallConfigRegistry.retentionPolicy = StatsParams(
            initResponse.stats.historyHours,
            initResponse.stats.maxHistoryHours
        )
        WaterfallConfigRegistry.adapterConfigs = initResponse.partners
        // One retry configuration is assigned to both the primary and secondary backoff. A null
        // configuration leaves both unchanged.
        initResponse.retryLoadConfiguration?.let {
            WaterfallConfigRegistry.primaryBackoff = it
            WaterfallConfigRegistry.secondaryBackoff = it
        }

        // ab tests
        WaterfallConfigRegistry.networkList = initResponse.abTests

        // Runs after the registry fields above are assigned, so any registry value read during
        // setup already reflects this response.
        sdkSetup.setup()

        // remote config
        remoteConfigLoader.fetchWith(initResponse.remoteConfig)
        initResponse.economicArea?.let {
            attributionStore.setValue(it)
        }
        // The waterfall cache is only touched when the clean-cache toggle is on.
        if (XMediatorToggles.isCleanWaterfallCacheEnabled) {
            waterfallCache.getWaterfall()
        }

        // instance caching
        initResponse.instanceCachingConfig?.let {
            WaterfallConfigRegistry.pendingState = it
        }

        // events config, only applied when batch notifications are enabled
        initResponse.eventsConfig?.let {
            if (XMediatorToggles.batchNotificationsEnabled) {
                WaterfallConfigRegistry.waterfallFilter = it
            }
        }
    }

    suspend fun startDebuggerSuite(
        initResponse: InitResponse2,
    ) {
        // When the suite toggle is off, nothing is stored, logged or started.
        if (XMediatorToggles.isDebuggerSuiteEnabled.not()) return

        // The response is wrapped as a success before being handed to the debugging repository.
        debuggingRepository.setInitializationResult(initResponse.success())

        logSelectedNetwork()

        // Shake detection needs both the stats source's fetchAll to be true and its own toggle to
        // be on.
        if (suiteEnabledChecker.fetchAll() && XMediatorToggles.isDebuggerSuiteShakeDetectionEnabled) {
            shakeDetector.start(activityRef)
        }
    }

    suspend fun logInitSuccess() {
        Log.i("[WeldeDor]", "X3M SDK initialization success.")
        // The value printed is whatever provide() returns.
        Log.i("[WeldeDor]", "Xifa: ${advertisingIdProvider.provide()}")
    }

    // A null partner skips the TPI initializer but still replaces the event filter, then with an
    // empty allowed set.
    suspend fun applyInitConfig(partner: Partner?) {
        val tpiConfig = partner?.let { TPIConfiguration(it.classname, it.params) }
        if (tpiConfig != null && XMediatorToggles.isTpiInitializerEnabled) {
            tpiInitializer.initialize(application, tpiConfig)
        }

        // Non-list values yield an empty set, and non-string elements are dropped. For example,
        // ["open", 3, "open"] becomes {"open"}.
        val allowedEvents =
            (partner?.params?.get("allowed_events") as? List<*>)?.filterIsInstance<String>()?.toSet() ?: setOf()
        // Replaces the global filter on every call, and the new filter only has the MMP key.
        MmpEventFilter.instance = MmpEventFilter(buildMap { put(EventFilterKey.MMP, allowedEvents) })
    }

    private fun initRequestMessage(request: InitializationRequest) = "Init request: $request"

    private fun initFailureMessage(error: HttpError) = "Init failed with error: $error"

    // Reads the clock when the message is built, so the figure includes adapter initialization and
    // notification time.
    private fun preInitNetworkMessage(initResult: NetworkInitResult, startMillis: Long) =
        "Pre-initializing network: ${initResult.name} -> ${(clock.currentMillis() - startMillis)} ms"

    // Keeps the in-app testing message text outside instances; only logSelectedNetwork uses it.
    companion object {
        private fun buildInAppTestingMessage(selectedNetwork: String) =
            "In-App testing enabled with network: $selectedNetwork"
    }
}
