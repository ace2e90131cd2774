/*
 * A process-wide service locator for the mediation SDK. `initialize` stores the Application, app
 * key and client version, then builds the shared OkHttp client. Most other components are `lazy`
 * properties whose create function reads further lazy properties, so the first read of any
 * property builds its dependency chain on demand and later reads return the cached instance.
 * Factories that touch the Application go through `requireApplication`, so reading them before
 * `initialize` throws. Toggle and `isInitialized` checks are made inside those create functions,
 * so the chosen implementation stays fixed once built. The `create…Ad`, banner,
 * placement-controller and event-reporter functions build new per-ad objects on each call from the
 * shared instances.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.loggers.LogsApi
import com.drabenex.xmediator.core.utils.logging.service.LoggersFactory
import com.drabenex.xmediator.core.utils.short
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Kotlin `object`, so there is one instance per class loader and every field below is state
 * shared by all callers.
 */
object XMediatorComponents {

    /**
     * Null until `initialize` runs. Every Application-dependent factory reads it through
     * `requireApplication`, which throws while it is null.
     */
    var application: Application? = null
    /**
     * Its assignment in `initialize` is what makes `isInitialized` return true. Reading it
     * earlier, as `createAppContext` and the Retrofit builders do, throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var appKey: String
    /**
     * Copied from `InitSettings` in `initialize`. It may stay null and is passed as-is into
     * `AppContext`.
     */
    var clientVersion: String? = null
    /**
     * Built once in `initialize`. `hostsRetrofit`, `apiRetrofit` and `appConfigApi` read it, so
     * none of them may be first read before `initialize`.
     */
    lateinit var okHttpClient: OkHttpClient
    /**
     * `createPlacementAdController` reads this, so it must be assigned before that call or the
     * read throws `UninitializedPropertyAccessException`.
     */
    lateinit var activityProvider: ToggleableActivityProvider

    val initialized = AtomicBoolean(false)

    /**
     * One cookie store backs the cookie jar of `okHttpClient`, the jar of the logs client, and
     * both `CommonHeadersInterceptor` instances. `clearCookies` therefore empties cookies for all
     * of them at once.
     */
    val cookieManager by lazy(::createCookieManager)
    /**
     * Built eagerly. `createAppContext` and both reflection status mappers share it.
     */
    val adapterVersionReader = AdapterVersionReader()

    val logsApi by lazy(::createLogsApi)
    /**
     * Resolves to `DefaultCappingService` or `NoOpCappingService` on first read, depending on
     * `XMediatorToggles.isCappingEnabled` at that moment.
     */
    val cappingService by lazy(::createCappingService)

    /**
     * Built eagerly, so it exists before `initialize`. `createBannerAd` passes this one instance
     * to every `BannerController`.
     */
    val adRequestStore = ConfigRegistry(UnusedPlaceholder())
    val mediationRegistry = MediationNetworkManager()
    /**
     * Wraps the eager `mediationRegistry`. Many factories pass this one holder on as their
     * user-properties dependency, so all of them see the same values.
     */
    val mediationContext = UserPropertiesHolder(mediationRegistry)

    /**
     * Each property below runs its create function once, on first read, under Kotlin's default
     * synchronized `lazy`. The result is cached even when it is null or a NoOp fallback. Reading
     * one property may trigger many others, in the order its create function reads them.
     */
    val deviceInfoProvider by lazy(::createDeviceInfoProvider)
    val appInfoProvider by lazy(::createAppInfoProvider)
    val deviceContext by lazy(::createDeviceContext)
    val userPropertiesSync by lazy(::createUserPropertiesSync)

    /**
     * A mutable var, unlike the lazies. `createCircuitBreakerConfigSource` passes the current
     * value at build time, so replacing this later does not reach an already-built config source.
     */
    var errorReporter: ErrorReporter = DefaultErrorReporter()

    val firstLaunchTracker by lazy(::createFirstLaunchTracker)
    val appConfigApi by lazy(::createAppConfigApi)
    val packageName by lazy(::readPackageName)
    val appVersion by lazy(::readAppVersion)
    val appContext by lazy(::createAppContext)
    val eventViewerMapper by lazy(::createEventViewerMapper)
    val selectedNetworkRepository by lazy(::createSelectedNetworkRepository)
    val dispatchers by lazy(::createDispatchers)
    val adActivityTracker by lazy(::createAdActivityTracker)
    val timeProvider by lazy(::createTimeProvider)
    val loadRegistry by lazy(::createLoadRegistry)
    val eventTracker by lazy(::createEventTracker)
    val appUsageInfoProvider by lazy(::createAppUsageInfoProvider)
    val deviceIdentifierReporter by lazy(::createDeviceIdentifierReporter)
    val deviceSnapshotProvider by lazy(::createDeviceSnapshotProvider)
    val privacySettingsParser by lazy(::createPrivacySettingsParser)
    val privacySettingsReader by lazy(::createPrivacySettingsReader)
    val loggersFactory by lazy(::createLoggersFactory)
    val installInfoProvider by lazy(::createInstallInfoProvider)
    val appExitInfoReader by lazy(::createAppExitInfoReader)
    val mediationConfigStore by lazy(::createMediationConfigStore)
    val networkFilter by lazy(::createNetworkFilter)
    val requestIdGenerator by lazy(::createRequestIdGenerator)
    val adSpaceRegistry by lazy(::createAdSpaceRegistry)
    val sessionStatsListener by lazy(::createSessionStatsListener)
    val adapterInitializationService by lazy(::createAdapterInitializationService)
    val hostRepository by lazy(::createHostRepository)
    val hostCache by lazy(::createHostCache)
    val hostInterceptor by lazy(::createHostInterceptor)
    val apiRetrofit by lazy(::createApiRetrofit)
    val hostsRetrofit by lazy(::createHostsRetrofit)
    val logsRetrofit by lazy(::createLogsRetrofit)
    val circuitBreakerConfigApi by lazy(::createCircuitBreakerConfigApi)
    val waterfallApi by lazy(::createWaterfallApi)
    val eventsApi by lazy(::createEventsApi)
    val eventEnricherAdapter by lazy(::createEventEnricherAdapter)
    val hostsApi by lazy(::createHostsApi)
    val debuggingSuiteInitApi by lazy(::createDebuggingSuiteInitApi)
    val localStatsHolder by lazy(::createLocalStatsHolder)
    val requestContextSource by lazy(::createRequestContextSource)
    val configCache by lazy(::createConfigCache)
    /**
     * A scope without a `SupervisorJob`. `CoroutineScope` adds a plain `Job`, so one failing child
     * cancels the whole scope.
     */
    val ioScope by lazy(::createIoScope)
    val circuitBreakerStore by lazy(::createCircuitBreakerStore)
    val circuitBreakerConfigSource by lazy(::createCircuitBreakerConfigSource)
    /**
     * Holds whatever `circuitBreakerConfigSource.getConfig()` returns on first read, including
     * null. That value is never re-read for the rest of the process.
     */
    val circuitBreakerConfig by lazy(::getCircuitBreakerConfig)
    val adapterInstanceCache by lazy(::createAdapterInstanceCache)
    val requestAttemptCounter by lazy(::createRequestAttemptCounter)
    val retryingWaterfallSource by lazy(::createRetryingWaterfallSource)
    val circuitBreakerWaterfallSource by lazy(::createCircuitBreakerWaterfallSource)
    val adExpirationTracker by lazy(::createAdExpirationTracker)
    val showRegistry by lazy(::createShowRegistry)
    val showCoordinator by lazy(::createShowCoordinator)
    val eventEnricher by lazy(::createEventEnricher)
    val purchaseSegmentationListener by lazy(::createPurchaseSegmentationListener)
    val testModeWaterfallRepository by lazy(::createTestModeWaterfallRepository)
    val queueWaterfallExecutor by lazy(::createQueueWaterfallExecutor)
    val waterfallExecutor by lazy(::createWaterfallExecutor)
    val fullscreenLoaderFactory by lazy(::createFullscreenLoaderFactory)
    val queueAdRequesterFactory by lazy(::createQueueAdRequesterFactory)
    val userConsentProvider by lazy(::createUserConsentProvider)
    val revenueTracker by lazy(::createRevenueTracker)
    val queueLoaderProvider by lazy(::createQueueLoaderProvider)
    val adDisplayListener by lazy(::createAdDisplayListener)
    val adQueueFactory by lazy(::createAdQueueFactory)
    val fullscreenLoaderProvider by lazy(::createFullscreenLoaderProvider)
    val sessionStatsDatabase by lazy(::createSessionStatsDatabase)
    val sessionStatsRepository by lazy(::createSessionStatsRepository)
    val sessionStatsCalculator by lazy(::createSessionStatsCalculator)
    val behavioralStatsReporter by lazy(::createBehavioralStatsReporter)
    val sessionStatsService by lazy(::createSessionStatsService)
    val sessionLifecycleObserver by lazy(::createSessionLifecycleObserver)
    val sessionClock by lazy(::createSessionClock)
    val initializationStatusSource by lazy(::createInitializationStatusSource)
    val x3mNetworkRepository by lazy(::createX3MNetworkRepository)
    val networkRepository by lazy(::createNetworkRepository)
    val abTestRepository by lazy(::createABTestRepository)
    /**
     * Built eagerly, unlike most neighbours. `createMediationService` reads it.
     */
    val mediationRepository = InMemoryMediationRepository()
    val debugConfigApi by lazy(::createDebugConfigApi)
    val expirationTrackerHolder by lazy(::createExpirationTrackerHolder)
    val packageManagerService by lazy(::createPackageManagerService)
    val placementRepository by lazy(::createPlacementRepository)
    val debuggingSuiteRepository by lazy(::createDebuggingSuiteRepository)
    val eventViewerRepository by lazy(::createEventViewerRepository)
    val oneShakeDetector by lazy(::createOneShakeDetector)
    val appSessionTracker by lazy(::createAppSessionTracker)
    val adapterStatusMapperService by lazy(::createAdapterStatusMapperService)
    val networkStatusService by lazy(::createNetworkStatusService)
    val mediationService by lazy(::createMediationService)
    val abTestService by lazy(::createABTestService)
    val sessionCounter by lazy(::createSessionCounter)
    val advertisingIdReader by lazy(::createAdvertisingIdReader)
    val imageDownloader by lazy(::createImageDownloader)
    val placementNameResolver by lazy(::createPlacementNameResolver)
    val adStateRecorder by lazy(::createAdStateRecorder)
    val defaultCappingChecker by lazy(::createDefaultCappingChecker)
    val cappingConfig by lazy(::getCappingConfig)
    val cappingRuleChecker by lazy(::createCappingRuleChecker)
    val cappingWindowCalculator by lazy(::createCappingWindowCalculator)
    val cappingRuleEvaluator by lazy(::createCappingRuleEvaluator)
    val cappingRuleStore by lazy(::createCappingRuleStore)
    val dailyCappingRepository by lazy(::createDailyCappingRepository)
    val hourlyCappingRepository by lazy(::createHourlyCappingRepository)
    val sessionCappingRepository by lazy(::createSessionCappingRepository)
    val pacingRepository by lazy(::createPacingRepository)
    val eventFactory by lazy(::createEventFactory)
    val networkStatusMapperService by lazy(::createNetworkStatusMapperService)
    val appConfigRemoteSource by lazy(::createAppConfigRemoteSource)
    val appEventTracker by lazy(::createAppEventTracker)
    val purchaseStore by lazy(::createPurchaseStore)
    val purchaseSegmentation by lazy(::createPurchaseSegmentation)
    val purchasesRemoteSource by lazy(::createPurchasesRemoteSource)
    val purchaseRepository by lazy(::createPurchaseRepository)
    val adOpportunityTracker by lazy(::createAdOpportunityTracker)
    val impressionRepository by lazy(::createImpressionRepository)
    val impressionEventStore by lazy(::createImpressionEventStore)
    val impressionCounter by lazy(::createImpressionCounter)
    val cappingCounterService by lazy(::createCappingCounterService)
    val testingToolsService by lazy(::createTestingToolsService)
    val segmentationCoordinator by lazy(::createSegmentationCoordinator)

    /**
     * The choice is made once, on first read of `behavioralStatsReporter`. Because
     * `createEventTracker` and both waterfall executors read that property, whichever of them is
     * built first fixes the reporter for all of them.
     */
    fun createBehavioralStatsReporter(): BehavioralStatsReporter {
        if (XMediatorToggles.isBehavioralStatsReportEnabled) {
            return DefaultBehavioralStatsReporter(sessionStatsService, purchaseSegmentation, sessionStatsCalculator,
                    dispatchers, timeProvider, sessionClock, sessionStatsRepository)
        }
        return NoOpBehavioralStatsReporter()
    }

    fun createSelectedNetworkRepository(): DataStoreSelectedNetworkRepository {
        // `requireApplication` throws here if `initialize` has not run yet. The same holds for
        // every other DataStore-backed repository factory in this object.
        val dataStore = requireApplication().mainDataStore
        return DataStoreSelectedNetworkRepository(dataStore)
    }

    /**
     * The same `requestAttemptCounter` instance is passed for two constructor parameters, so both
     * roles read and update one shared count.
     */
    fun createRetryingWaterfallSource(): RetryingWaterfallSource {
        return RetryingWaterfallSource(RemoteWaterfallSource(waterfallApi, requestAttemptCounter,
                requestAttemptCounter, sessionClock), WaterfallResponseMapper())
    }

    fun readPackageName(): String {
        // Cached by the `packageName` lazy. `readAppVersion` and `createAppContext` read it from
        // there.
        return requireApplication().packageName
    }

    fun createPlacementNameResolver(): PlacementNameResolver {
        // A fresh `PlacementRules` for the resolver. `createBannerAd` builds its own separate
        // instance on each call.
        val rules = PlacementRules()
        return PlacementNameResolver(rules)
    }

    // Only available when a circuit breaker configuration is present.
    fun createCircuitBreakerWaterfallSource(): RetryingWaterfallSource? {
        // Reading `circuitBreakerConfig` fixes the config for good. When it is null this returns
        // null, and that null is cached as well. Otherwise `CircuitBreakerWaterfallApi` wraps the
        // same `waterfallApi`, so requests still travel through `apiRetrofit`. The remaining
        // wiring matches `createRetryingWaterfallSource`.
        val config = circuitBreakerConfig
        if (config != null) {
            return RetryingWaterfallSource(RemoteWaterfallSource(CircuitBreakerWaterfallApi(waterfallApi,
                    circuitBreakerStore, dispatchers, config, WaterfallResponseMapper()), requestAttemptCounter,
                    requestAttemptCounter, sessionClock), WaterfallResponseMapper())
        }
        return null
    }

    fun createRequestAttemptCounter(): RequestAttemptCounter {
        return RequestAttemptCounter(0)
    }

    fun createLoggersFactory(): LoggersFactory {
        return LoggersFactory()
    }

    fun createX3MNetworkRepository(): X3MInMemoryNetworkRepository {
        return X3MInMemoryNetworkRepository()
    }

    fun createAdapterInitializationService(): AdapterInitializationService {
        // The initialization cache is created here and owned only by this service.
        // `createBannerAd` and `createPlacementAdController` share the resulting service through
        // the lazy property.
        return AdapterInitializationService(AdapterInitializationCache(),
                AdapterInitializer(dispatchers, adActivityTracker, deviceContext, loadRegistry, mediationContext))
    }

    fun createLogsApi(): LogsApi {
        // Depends on `logsRetrofit`, so the first read builds that separate client and pulls in
        // host cache, request context, consent and cookies.
        return logsRetrofit.create(LogsApi::class.java)
    }

    fun createHourlyCappingRepository(): HourlyCappingRepository {
        val dataStore = requireApplication().mainDataStore
        return HourlyCappingRepository(dataStore)
    }

    fun createCappingService(): CappingService {
        if (XMediatorToggles.isCappingEnabled) {
            // The real service needs the counter service, the capping config and the impression
            // store. Any of them still unbuilt is constructed here, which can open the Room
            // database through `impressionEventStore`.
            return DefaultCappingService(cappingCounterService, cappingConfig, impressionEventStore)
        }
        return NoOpCappingService()
    }

    fun createMediationConfigStore(): MediationConfigStore {
        val dataStore = requireApplication().mainDataStore
        val gson = Gson()
        // The DataStore repository is given its own plain `Gson`, used for the stored mediation
        // configs.
        val repository = DataStoreMediationConfigRepository(dataStore, gson)
        return MediationConfigStore(repository)
    }

    fun getCappingConfig(): CappingConfig {
        // Returns the `CappingConfig` object itself. The lazy only caches the reference.
        return CappingConfig
    }

    fun createMediationService(): MediationService {
        // This service gets its own new `CoroutineDispatchers`, not the shared `dispatchers`
        // instance. The same holds for the network-status, A/B-test, segmentation and io-scope
        // factories.
        return MediationService(mediationRepository, adapterStatusMapperService, CoroutineDispatchers())
    }

    fun createAdvertisingIdReader(): AdvertisingIdReader {
        return AdvertisingIdReader(deviceInfoProvider)
    }

    fun createCappingRuleEvaluator(): CappingRuleEvaluator {
        return CappingRuleEvaluator(cappingRuleStore, cappingConfig, cappingWindowCalculator)
    }

    fun getCircuitBreakerConfig(): CircuitBreakerConfig? {
        // Reading `circuitBreakerConfigSource` here first builds `circuitBreakerConfigApi`, and
        // with it `apiRetrofit`.
        return circuitBreakerConfigSource.getConfig()
    }

    fun createCappingRuleStore(): CappingRuleStore {
        // All four repositories are DataStore-backed, so building the store requires `initialize`
        // to have run.
        return CappingRuleStore(hourlyCappingRepository, dailyCappingRepository, sessionCappingRepository,
                pacingRepository)
    }

    fun clearCookies(): Boolean {
        // `CookieStore.removeAll` returns true only if the store changed. If nothing had read
        // `cookieManager` yet, this builds an empty manager and returns false.
        return cookieManager.cookieStore.removeAll()
    }

    fun createCappingCounterService(): CappingCounterService {
        // Two scopes are used: one on the default context for concurrent work, and one on the
        // serial context that feeds the `SerialExecutor`. Each is a fresh plain-`Job` scope owned
        // by this service.
        return CappingCounterService(cappingRuleEvaluator, CoroutineScope(dispatchers.defaultContext), MutexProvider(),
                SerialExecutor(CoroutineScope(dispatchers.serialContext), dispatchers), dispatchers)
    }

    fun createDeviceSnapshotProvider(): DeviceSnapshotFactory {
        return DeviceSnapshotFactory(deviceInfoProvider)
    }

    fun createUserPropertiesSync(): UserPropertiesSync {
        // The sync runs in its own IO scope. Like `ioScope`, it carries a plain `Job` rather than
        // a supervisor.
        return UserPropertiesSync(mediationContext, CoroutineScope(dispatchers.ioContext))
    }

    fun createDeviceContext(): DeviceContext {
        return DeviceContext(deviceInfoProvider, appInfoProvider)
    }

    fun createFirstLaunchTracker(): FirstLaunchTracker {
        // `FirstLaunchTracker` needs the Application, its main DataStore and install info. That
        // last one builds `timeProvider` if it is not built yet.
        val app = requireApplication()
        val dataStore = requireApplication().mainDataStore
        val info = installInfoProvider
        return FirstLaunchTracker(app, dataStore, info)
    }

    fun createShowRegistry(): InMemoryShowRegistry {
        return InMemoryShowRegistry(0)
    }

    fun createNetworkRepository(): InMemoryNetworkRepository {
        return InMemoryNetworkRepository()
    }

    fun createAppInfoProvider(): AppInfoProvider {
        return AppInfoProvider(requireApplication())
    }

    fun createNetworkStatusMapperService(): CacheNetworkStatusMapperService {
        // The reflection mapper is wrapped by a caching mapper together with a one-element
        // provider list. All three pieces share one private `CoroutineDispatchers` instance.
        val statusDispatchers = CoroutineDispatchers()
        val service = ReflectionNetworkStatusMapperService(adapterVersionReader, statusDispatchers)
        val providers = listOf(MetaViaAdMobNetworkStatusProvider(statusDispatchers))
        return CacheNetworkStatusMapperService(service, providers, statusDispatchers)
    }

    fun createRequestContextSource(): RequestContextProvider {
        return RequestContextProvider(appInfoProvider, deviceContext)
    }

    fun createNetworkStatusService(): NetworkStatusService {
        // Combines the X3M repository with the cached status mapper. Reading
        // `networkStatusMapperService` here builds the whole reflection/cache stack on first use.
        return NetworkStatusService(x3mNetworkRepository, networkStatusMapperService, CoroutineDispatchers())
    }

    fun createCookieManager(): CookieManager {
        val manager = CookieManager()
        // `ACCEPT_ALL` keeps every cookie a server sends, without the origin-domain check of the
        // default policy.
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        return manager
    }

    fun createEventEnricherAdapter(): EventEnricherAdapter {
        return EventEnricherAdapter(eventEnricher)
    }

    fun createDispatchers(): CoroutineDispatchers {
        // The shared dispatchers instance. Most factories use it, except those that build their
        // own `CoroutineDispatchers()`.
        return CoroutineDispatchers()
    }

    fun createPackageManagerService(): PackageManagerServiceDefault {
        return PackageManagerServiceDefault()
    }

    fun createInitializationStatusSource(): InitializationStateHolder {
        val usage = appUsageInfoProvider
        val install = installInfoProvider
        // Install and usage providers are combined into a `DeviceInfoSource`. The result is
        // created only for this holder and is not cached elsewhere.
        val deviceInfoSource = DeviceInfoSource(install, usage)
        val privacy = privacySettingsReader
        return InitializationStateHolder(deviceInfoSource, privacy)
    }

    fun createHostsApi(): HostsApi {
        // `hostsRetrofit` runs on `okHttpClient`, so host lookups pass through
        // `SharedInterceptors`. `createHostInterceptor` reads this API when host switching is
        // enabled.
        return hostsRetrofit.create(HostsApi::class.java)
    }

    fun createDebuggingSuiteInitApi(): DebuggingSuiteInitApi {
        return apiRetrofit.create(DebuggingSuiteInitApi::class.java)
    }

    fun createPlacementRepository(): InMemoryPlacementRepository {
        return InMemoryPlacementRepository()
    }

    fun createDebuggingSuiteRepository(): DebuggingSuiteRepositoryDefault {
        // Reading this property builds nine dependencies, including `debuggingSuiteInitApi`, which
        // brings `apiRetrofit` and its interceptor setup along with it.
        return DebuggingSuiteRepositoryDefault(networkRepository, x3mNetworkRepository, abTestService,
                mediationService, debuggingSuiteInitApi, mediationContext, dispatchers, packageManagerService,
                placementRepository)
    }

    fun createUserConsentProvider(): DefaultUserConsentProvider {
        return DefaultUserConsentProvider()
    }

    fun createAdStateRecorder(): AdStateRecorder {
        return AdStateRecorder()
    }

    fun createLocalStatsHolder(): LocalStatsHolder {
        return LocalStatsHolder()
    }

    fun createDefaultCappingChecker(): DefaultCappingChecker {
        return DefaultCappingChecker(cappingConfig, cappingRuleChecker)
    }

    fun createConfigCache(): CachedConfigStore {
        // The config cache shares `mediationContext` and `sessionCounter`. The circuit-breaker
        // store and config source both read this cache.
        return CachedConfigStore(mediationContext, sessionCounter)
    }

    fun createDeviceInfoProvider(): AndroidDeviceInfoProvider {
        return AndroidDeviceInfoProvider(requireApplication())
    }

    fun createDebuggingSuiteLauncher(): DebuggingSuiteLauncher {
        // Not a lazy: each call builds a new launcher. Both lambdas run only when the launcher
        // invokes them. The first lambda checks `appKey` at that moment, and the second builds a
        // fresh `GetSelectedNetwork` on every invocation.
        return DebuggingSuiteLauncher({ checkInitialized() }, { createGetSelectedNetwork() })
    }

    fun createDeviceIdentifierReporter(): DeviceIdentifierReporter {
        // Pairs the request context with the advertising-id reader. Both are built from
        // `deviceInfoProvider`, directly or through `deviceContext`.
        return DeviceIdentifierReporter(requestContextSource, advertisingIdReader)
    }

    fun checkInitialized(): Boolean {
        // Reports `isInitialized`, which only checks that `appKey` was set. It is not the
        // `InitializationStatus` check made by `isSdkInitialized`.
        return isInitialized()
    }

    fun createEventViewerMapper(): EventViewerFormatter {
        return EventViewerFormatter()
    }

    fun createSegmentationCoordinator(): SegmentationCoordinator {
        // A `SupervisorJob` lets one failing child coroutine fail alone, without cancelling the
        // coordinator's other work in this scope.
        val job = SupervisorJob()
        val scope = CoroutineScope(CoroutineDispatchers().ioContext + job)
        val segmentation = purchaseSegmentation
        val opportunityTracker = adOpportunityTracker
        val eventTracker = appEventTracker
        return DefaultSegmentationCoordinator(scope, segmentation, opportunityTracker, eventTracker)
    }

    fun createPrivacySettingsReader(): PrivacySettingsReader {
        return PrivacySettingsReader(privacySettingsParser)
    }

    fun createPurchaseSegmentation(): PurchaseSegmentation {
        // If this is first read before `initialize`, `isInitialized()` is false and the NoOp is
        // cached for the rest of the process. The same rule holds for the ad-opportunity and
        // app-event trackers.
        if (XMediatorToggles.isPurchasesSegmentationEnabled && isInitialized()) {
            return DefaultPurchaseSegmentation(purchaseStore, purchaseRepository, sessionClock, TimestampProvider(),
                    TimeProvider())
        }
        return NoOpPurchaseSegmentation()
    }

    fun createIoScope(): CoroutineScope {
        // Uses a fresh `CoroutineDispatchers` and a plain `Job`.
        return CoroutineScope(CoroutineDispatchers().ioContext)
    }

    fun createPurchaseRepository(): PurchaseRepository {
        val store = purchaseStore
        val remoteSource = purchasesRemoteSource
        val context = appContext
        val consentProvider = userConsentProvider
        val userProperties = mediationContext
        val counter = sessionCounter
        val device = deviceContext
        // The request factory reads `appContext`, which needs `appKey` and the Application. So
        // building this repository before `initialize` throws.
        val requestFactory = PurchaseRequestFactory(context, consentProvider, userProperties, counter, device)
        return PurchaseRepository(store, remoteSource, requestFactory)
    }

    fun initialize(application: Application, appKey: String, settings: InitSettings) {
        // `application` and `appKey` are set first, so `isInitialized` is true from here on. No
        // lazy property is touched, so no component is built yet.
        this.application = application
        this.appKey = appKey
        clientVersion = settings.clientVersion
        // Added before the client is built. Every request on `okHttpClient` then goes through
        // `SharedInterceptors`, the same object later extended by `createApiRetrofit`.
        SharedInterceptors.add(UserAgentInterceptor)
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(SharedInterceptors)
            .cookieJar(JavaNetCookieJar(cookieManager))
            .build()
    }

    fun createEventEnricher(): DefaultEventEnricher {
        return DefaultEventEnricher(userConsentProvider)
    }

    fun createPurchaseStore(): PurchaseStore {
        // Opens or reuses the Room database through `sessionStatsDatabase` and takes its purchase
        // DAO.
        return PurchaseStore(sessionStatsDatabase.purchaseDao())
    }

    fun createABTestService(): ABTestService {
        return ABTestService(abTestRepository, CoroutineDispatchers())
    }

    fun createInstallInfoProvider(): InstallInfoProvider {
        // Install info is timestamped through the shared `timeProvider`.
        return InstallInfoProvider(timeProvider)
    }

    fun createPurchaseSegmentationListener(): PurchaseSegmentationListener {
        return PurchaseSegmentationListener(purchaseSegmentation)
    }

    fun createShowCoordinator(): ShowCoordinator {
        // The show coordinator and every later reader of `showRegistry` share one registry
        // instance.
        return ShowCoordinator(showRegistry)
    }

    fun createDebugConfigApi(): DebugConfigApi {
        return apiRetrofit.create(DebugConfigApi::class.java)
    }

    fun createDailyCappingRepository(): DailyCappingRepository {
        val dataStore = requireApplication().mainDataStore
        return DailyCappingRepository(dataStore)
    }

    fun createAdExpirationTracker(): AdExpirationTracker {
        if (XMediatorToggles.isAdExpirationEventEnabled) {
            // The real tracker needs `eventTracker` and `eventFactory`, so choosing it builds the
            // event pipeline and `apiRetrofit`. The fallback is a singleton object, not a new
            // instance.
            return DefaultAdExpirationTracker(eventTracker, eventFactory, adActivityTracker, dispatchers)
        }
        return NoOpAdExpirationTracker
    }

    fun createAppUsageInfoProvider(): AppUsageInfoProvider {
        return AppUsageInfoProvider(requireApplication(), timeProvider)
    }

    fun createLogsRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        // The host is read once, when this Retrofit is built. Retrofit also requires a base URL
        // ending in "/", and `baseUrl` throws `IllegalArgumentException` otherwise.
        builder.baseUrl(HostSupplier.getHost())
        val contentType = "application/json; charset=utf-8".toMediaType()
        // Unlike the Gson-based Retrofits, this one serializes with kotlinx.serialization under a
        // JSON UTF-8 content type.
        builder.addConverterFactory(Json.asConverterFactory(contentType))
        // A separate OkHttp client, not derived from `okHttpClient`, so `SharedInterceptors` and
        // the user-agent interceptor never run on logs requests. Its interceptors run in the order
        // they are added.
        val clientBuilder = OkHttpClient.Builder()
        // Host resolution here comes only from `hostCache`, through the static resolver. No remote
        // host lookup is wired in, unlike `createHostInterceptor`.
        clientBuilder.addInterceptor(HostSwitchingInterceptor(StaticHostResolver(hostCache)))
        val key = appKey
        val requestContext = requestContextSource
        val userProperties = mediationContext
        val consentProvider = userConsentProvider
        val cookies = cookieManager
        clientBuilder.addInterceptor(CommonHeadersInterceptor(key, requestContext, userProperties, consentProvider,
                cookies))
        clientBuilder.addInterceptor(RequestLoggingInterceptor(0))
        // The same `cookieManager` backs this jar, so cookies set by log responses are visible to
        // the main client too, and the other way round.
        clientBuilder.cookieJar(JavaNetCookieJar(cookieManager))
        builder.client(clientBuilder.build())
        return builder.build()
    }

    fun createAdapterInstanceCache(): AdapterInstanceCache {
        return AdapterInstanceCache(0)
    }

    fun createCappingWindowCalculator(): CappingWindowCalculator {
        // Capping windows are computed from wall-clock time, session time and the capping config
        // together.
        return CappingWindowCalculator(timeProvider, sessionClock, cappingConfig)
    }

    fun createHostsRetrofit(): Retrofit {
        // Uses plain `Gson` without the waterfall deserializers, over the shared `okHttpClient`.
        return Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(okHttpClient)
            .build()
    }

    fun createFullscreenLoaderFactory(): FullscreenLoaderFactory {
        // Shares `waterfallExecutor` and `adapterInstanceCache`. `createFullscreenAd` later reads
        // these fields back to build direct requesters.
        return FullscreenLoaderFactory(requireApplication(), waterfallExecutor, adapterInstanceCache, dispatchers)
    }

    fun createEventViewerRepository(): InMemoryEventViewerRepository {
        return InMemoryEventViewerRepository()
    }

    fun createApiRetrofit(): Retrofit {
        val gson = Gson()
        // `WaterfallResponseDeserializer` is given the plain `gson`, not `customGson`, so the two
        // registered adapters are not available inside it.
        val customGson = GsonBuilder()
            .registerTypeAdapter(WaterfallResponse::class.java, WaterfallResponseDeserializer(gson))
            .registerTypeAdapter(AdapterPayload::class.java, AdapterPayloadDeserializer())
            .create()
        // These adds go into the `SharedInterceptors` object that `okHttpClient` was built with in
        // `initialize`. Because `apiRetrofit` is lazy, they run at most once per process, in this
        // order: host, logging, compression, common headers.
        SharedInterceptors.add(hostInterceptor)
        SharedInterceptors.add(RequestLoggingInterceptor(null))
        SharedInterceptors.add(CompressionInterceptor(0))
        val key = appKey
        val requestContext = requestContextSource
        val userProperties = mediationContext
        val consentProvider = userConsentProvider
        val cookies = cookieManager
        SharedInterceptors.add(CommonHeadersInterceptor(key, requestContext, userProperties, consentProvider, cookies))
        return Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(GsonConverterFactory.create(customGson))
            .client(okHttpClient)
            .build()
    }

    fun createWaterfallExecutor(): DefaultWaterfallExecutor {
        // The circuit breaker source is only used when both the toggle and the remote setting allow it.
        val source: WaterfallSource =
            if (XMediatorToggles.isCircuitBreakerEnabled && circuitBreakerConfigSource.isCircuitBreakerActive()) {
                // Both the toggle and `isCircuitBreakerActive()` are checked once, when this
                // executor is built. If both pass while `circuitBreakerConfig` is null,
                // `circuitBreakerWaterfallSource` is null and `!!` throws `NullPointerException`.
                circuitBreakerWaterfallSource!!
            } else {
                retryingWaterfallSource
            }
        // These reads build each dependency in this order if it is not built yet. The executor
        // then receives the shared cached instances.
        val testModeRepository = testModeWaterfallRepository
        val coroutineDispatchers = dispatchers
        val registry = loadRegistry
        val activityTracker = adActivityTracker
        val context = appContext
        val consentProvider = userConsentProvider
        val userProperties = mediationContext
        val revenue = revenueTracker
        val device = deviceContext
        val counter = sessionCounter
        val coordinator = showCoordinator
        val enricher = eventEnricher
        val statsReporter = behavioralStatsReporter
        val testService = abTestService
        return DefaultWaterfallExecutor(source, testModeRepository, coroutineDispatchers, registry, activityTracker,
                context, consentProvider, userProperties, revenue, device, counter, coordinator, enricher,
                statsReporter, testService)
    }

    fun createExpirationTrackerHolder(): ExpirationTrackerHolder {
        // The lambda defers reading `adExpirationTracker` until the holder calls it. Building the
        // holder therefore does not build the tracker and its event pipeline.
        return ExpirationTrackerHolder { getAdExpirationTracker() }
    }

    fun createCappingRuleChecker(): CappingRuleChecker {
        return CappingRuleChecker(cappingRuleEvaluator)
    }

    fun createAdOpportunityTracker(): AdOpportunityTracker {
        val toggles = XMediatorToggles
        // Both the toggle and `appKey` must be set at first read, otherwise the NoOp tracker is
        // cached for good. Capping is checked separately, so with capping off the real tracker
        // gets the `NoOpCappingChecker` object.
        if (toggles.isAdOpportunityEventTrackerEnabled && isInitialized()) {
            val factory = eventFactory
            val tracker = eventTracker
            val cappingChecker: CappingChecker =
                if (toggles.isCappingEnabled) defaultCappingChecker else NoOpCappingChecker
            val coordinator = showCoordinator
            val nameResolver = placementNameResolver
            val displayListener = adDisplayListener
            return DefaultAdOpportunityTracker(factory, tracker, cappingChecker, coordinator, nameResolver,
                    displayListener)
        }
        return NoOpAdOpportunityTracker()
    }

    fun getAdExpirationTracker(): AdExpirationTracker {
        return adExpirationTracker
    }

    fun createPrivacySettingsParser(): PrivacySettingsParser {
        return PrivacySettingsParser()
    }

    fun createFullscreenLoaderProvider(): FullscreenLoaderProvider {
        // Combines the queue factory and the direct loader factory. `createFullscreenAd` reads
        // this provider's fields to pick between them.
        return FullscreenLoaderProvider(adQueueFactory, fullscreenLoaderFactory, dispatchers)
    }

    fun createOneShakeDetector(): OneShakeDetector {
        // The detector gets the Application together with the debugging-suite repository it
        // reports to.
        return OneShakeDetector(requireApplication(), debuggingSuiteRepository)
    }

    fun createSessionStatsCalculator(): DeviceStatsSource {
        // Exposed as `sessionStatsCalculator` but built as a `DeviceStatsSource` over install and
        // usage info.
        val usage = appUsageInfoProvider
        val install = installInfoProvider
        return DeviceStatsSource(install, usage)
    }

    fun createAdSpaceRegistry(): AdSpaceRegistry {
        return AdSpaceRegistry()
    }

    fun requireApplication(): Application {
        // Copying the var into a local lets Kotlin smart-cast it to non-null after the check, even
        // if `application` changes concurrently.
        val current = application
        if (current == null) {
            throw IllegalStateException("Application should not be null. Make sure to call XMediator.initialize() before requesting any ads.")
        }
        return current
    }

    fun createSessionCappingRepository(): SessionCappingRepository {
        val dataStore = requireApplication().mainDataStore
        val gson = Gson()
        // A separate plain `Gson` instance serializes the session capping data.
        return SessionCappingRepository(dataStore, gson)
    }

    fun createQueueLoaderProvider(): QueueLoaderProvider {
        // The queue loader provider shares `showCoordinator` with the executors and the
        // ad-opportunity tracker.
        return QueueLoaderProvider(dispatchers, showCoordinator, queueAdRequesterFactory)
    }

    fun createSessionStatsListener(): SessionStatsListener {
        return SessionStatsListener(sessionStatsService)
    }

    fun createQueueAdRequesterFactory(): QueueAdRequesterFactory {
        // Mirrors `createFullscreenLoaderFactory`, but uses the queue executor in place of
        // `waterfallExecutor`.
        return QueueAdRequesterFactory(requireApplication(), queueWaterfallExecutor, adapterInstanceCache, dispatchers)
    }

    fun createGetSelectedNetwork(): GetSelectedNetwork {
        // Not lazy: every call returns a new instance over the shared repositories and network
        // status service.
        return GetSelectedNetwork(debuggingSuiteRepository, selectedNetworkRepository, networkStatusService)
    }

    fun createSessionStatsService(): SessionStatsService {
        // With the toggle on, the service owns a `SupervisorJob` scope on the default context. Its
        // `SerialExecutor` runs in that same scope, so a failed task does not cancel the others.
        if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
            val job = SupervisorJob()
            val scope = CoroutineScope(dispatchers.defaultContext + job)
            return DefaultSessionStatsService(scope, MutexProvider(), SerialExecutor(scope, dispatchers), sessionClock,
                    sessionStatsRepository, sessionStatsCalculator, dispatchers)
        }
        return NoOpSessionStatsService()
    }

    fun createQueueWaterfallExecutor(): QueueWaterfallExecutor {
        // The circuit breaker source is only used when both the toggle and the remote setting allow it.
        val source: WaterfallSource =
            if (XMediatorToggles.isCircuitBreakerEnabled && circuitBreakerConfigSource.isCircuitBreakerActive()) {
                // The source choice is made separately from `createWaterfallExecutor`'s. If
                // `isCircuitBreakerActive()` changes between the first reads of the two executors,
                // they can end up on different sources.
                circuitBreakerWaterfallSource!!
            } else {
                retryingWaterfallSource
            }
        val testModeRepository = testModeWaterfallRepository
        val coroutineDispatchers = dispatchers
        val registry = loadRegistry
        val activityTracker = adActivityTracker
        val context = appContext
        val consentProvider = userConsentProvider
        val userProperties = mediationContext
        val revenue = revenueTracker
        val device = deviceContext
        val counter = sessionCounter
        val coordinator = showCoordinator
        val enricher = eventEnricher
        val statsReporter = behavioralStatsReporter
        val testService = abTestService
        return QueueWaterfallExecutor(source, testModeRepository, coroutineDispatchers, registry, activityTracker,
                context, consentProvider, userProperties, revenue, device, counter, coordinator, enricher,
                statsReporter, testService)
    }

    fun createSessionCounter(): SessionCounter {
        val clock = timeProvider
        val dataStore = requireApplication().mainDataStore
        val sessionTime = sessionClock
        val coroutineDispatchers = dispatchers
        // The session counter combines wall-clock time, session time and the main DataStore.
        return SessionCounter(clock, dataStore, sessionTime, coroutineDispatchers)
    }

    fun createSessionStatsDatabase(): SessionStatsDatabase {
        // The database comes from the holder's `getInstance`, not from a constructor call here.
        // The purchase, session-stats and impression DAOs all come from this one instance.
        return SessionStatsDatabase.holder.getInstance(requireApplication())
    }

    fun createAdQueueFactory(): AdQueueFactory {
        // The queue factory shares `networkFilter` and `adDisplayListener` with other consumers of
        // those lazies.
        return AdQueueFactory(dispatchers, showCoordinator, queueLoaderProvider, adDisplayListener, networkFilter)
    }

    fun createHostCache(): HostCache {
        // `createLogsRetrofit` and the host switcher both read this one cache, backed by the
        // DataStore host repository.
        return HostCache(hostRepository)
    }

    fun createSessionStatsRepository(): SessionStatsRepository {
        return SessionStatsRepository(sessionStatsDatabase.sessionStatsDao())
    }

    fun createAdapterStatusMapperService(): ReflectionAdapterStatusMapperService {
        // Gets its own dispatchers, but shares `adapterVersionReader` with the network status
        // mapper.
        val statusDispatchers = CoroutineDispatchers()
        return ReflectionAdapterStatusMapperService(adapterVersionReader, statusDispatchers)
    }

    fun createHostInterceptor(): Interceptor {
        // With the toggle on, reading this pulls in `hostsApi`, and through it `hostsRetrofit` and
        // `okHttpClient`. With it off, the pass-through interceptor is what `createApiRetrofit`
        // adds.
        if (XMediatorToggles.hostSwitchingEnabled) {
            return HostSwitchingInterceptor(HostSwitcher(hostCache, RemoteHostsSource(hostsApi), dispatchers))
        }
        return PassThroughInterceptor()
    }

    fun createSessionClock(): SessionClock {
        // Session time is measured from `ElapsedTimeSource` over a new `TimestampProvider`.
        return SessionClock(ElapsedTimeSource(TimestampProvider()), dispatchers)
    }

    fun createSessionLifecycleObserver(): SessionLifecycleObserver {
        // The scope has a `SupervisorJob` but no dispatcher, so coroutines launched in it run on
        // `Dispatchers.Default`.
        return SessionLifecycleObserver(sessionStatsService, sessionCounter, CoroutineScope(SupervisorJob()),
                impressionEventStore)
    }

    fun createHostRepository(): DataStoreHostRepository {
        val dataStore = requireApplication().mainDataStore
        return DataStoreHostRepository(dataStore)
    }

    fun createAppConfigApi(): AppConfigApi {
        // Builds a separate Retrofit instance used only for this API, with plain `Gson` over
        // `okHttpClient`. It is cached only through the `appConfigApi` lazy.
        return Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(okHttpClient)
            .build()
            .create(AppConfigApi::class.java)
    }

    fun createAppSessionTracker(): AppSessionTracker {
        val app = requireApplication()
        val privacy = privacySettingsReader
        val usage = appUsageInfoProvider
        val install = installInfoProvider
        // Device info is assembled from install and usage providers just for this tracker.
        val deviceInfoReader = DeviceInfoReader(install, usage)
        return AppSessionTracker(app, privacy, deviceInfoReader)
    }

    fun createImageDownloader(): OkHttpImageDownloader {
        // Uses a new default `OkHttpClient`, so image downloads skip `SharedInterceptors`, the
        // common headers and the shared cookie jar.
        return OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository)
    }

    fun createAppConfigRemoteSource(): AppConfigRemoteSource {
        return AppConfigRemoteSource(appConfigApi)
    }

    fun createPurchasesRemoteSource(): PurchasesRemoteSource {
        // Each call creates the API from the cached `apiRetrofit`. The `purchasesRemoteSource`
        // lazy keeps the result, so this runs once.
        val api = apiRetrofit.create(PurchasesApi::class.java)
        return PurchasesRemoteSource(api)
    }

    fun createImpressionRepository(): ImpressionRepository {
        return ImpressionRepository(sessionStatsDatabase.impressionDao())
    }

    fun createTimeProvider(): TimeProvider {
        return TimeProvider()
    }

    fun createAppContext(): AppContext {
        // Reading `appKey` throws before `initialize`. `packageName` and `appVersion` also need
        // the Application.
        val key = appKey
        val name = packageName
        val version = appVersion
        val sdkClientVersion = clientVersion
        // Adapter versions are read once here and frozen inside the cached `AppContext`.
        val adapterVersions = adapterVersionReader.readVersions()
        return AppContext(key, name, version, sdkClientVersion, adapterVersions)
    }

    fun createImpressionEventStore(): ImpressionEventStore {
        if (XMediatorToggles.isImpressionDatabaseEventsEnabled) {
            // With the toggle on, impressions go to the Room database through
            // `impressionRepository`, stamped with a new `TimeProvider` and the session clock.
            return DatabaseImpressionEventStore(impressionRepository, TimeProvider(), sessionClock)
        }
        return NoOpImpressionEventStore()
    }

    fun createAdActivityTracker(): AdActivityTracker {
        return AdActivityTracker(sessionClock)
    }

    fun createAppEventTracker(): AppEventTracker {
        if (XMediatorToggles.isAppEventTrackerEnabled && isInitialized()) {
            // As with purchase segmentation, the real tracker is chosen only when the toggle is on
            // and `appKey` was already set at first read.
            return DefaultAppEventTracker(mediationRegistry, eventFactory, eventTracker)
        }
        return NoOpAppEventTracker()
    }

    fun createImpressionCounter(): ImpressionCounter {
        return ImpressionCounter(impressionEventStore)
    }

    fun createPacingRepository(): PacingRepository {
        val dataStore = requireApplication().mainDataStore
        return PacingRepository(dataStore)
    }

    fun createRevenueTracker(): DefaultRevenueTracker {
        // Revenue is attributed through the shared activity tracker and a device snapshot factory.
        return DefaultRevenueTracker(adActivityTracker, deviceSnapshotProvider)
    }

    fun createCircuitBreakerConfigApi(): CircuitBreakerConfigApi {
        // Built on `apiRetrofit`, so it goes through the shared interceptors.
        return apiRetrofit.create(CircuitBreakerConfigApi::class.java)
    }

    fun createTestModeWaterfallRepository(): TestModeWaterfallRepository {
        return TestModeWaterfallRepository()
    }

    fun readAppVersion(): String {
        // The `return ""` inside `catch` leaves the function directly. So any exception from
        // `getPackageInfo`, such as a missing package, yields an empty string. Flags 0 request no
        // extra package details.
        val versionName = try {
            val packageManager: PackageManager = requireApplication().packageManager
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            return ""
        }
        // `versionName` may be null when the app declares none. That case also maps to "", so
        // callers always get a non-null string.
        if (versionName == null) {
            return ""
        }
        return versionName
    }

    fun createCircuitBreakerConfigSource(): RemoteCircuitBreakerConfigSource {
        // Shares `configCache` with `createCircuitBreakerStore` and receives the `errorReporter`
        // value current at build time.
        return RemoteCircuitBreakerConfigSource(circuitBreakerConfigApi, configCache, errorReporter)
    }

    fun createTestingToolsService(): TestingToolsService {
        // Each service gets a new `DefaultTestingToolsRepository` but shares
        // `x3mNetworkRepository`.
        return TestingToolsService(x3mNetworkRepository, DefaultTestingToolsRepository())
    }

    fun createAppExitInfoReader(): AppExitInfoReader? {
        // `ApplicationExitInfo` exists from API 30, so older devices get null. The lazy caches
        // that null.
        if (Build.VERSION.SDK_INT >= 30) {
            return AppExitInfoReader(requireApplication())
        }
        return null
    }

    fun createRequestIdGenerator(): RequestIdGenerator {
        return RequestIdGenerator()
    }

    fun createLoadRegistry(): LoadRegistry {
        return LoadRegistry()
    }

    fun createEventFactory(): EventFactory {
        val context = appContext
        val userProperties = mediationContext
        val consentProvider = userConsentProvider
        val device = deviceContext
        val counter = sessionCounter
        // Show state is read through a wrapper over the shared `showCoordinator`, so events carry
        // the same show state the coordinator holds.
        val showStateProvider = ShowStateProvider(showCoordinator)
        val timestamps = TimestampProvider()
        // The factory gets its own `TimestampProvider`, while the remaining dependencies are the
        // shared lazies. This is the point where event payloads gain user properties, consent,
        // device and session data.
        return EventFactory(timestamps, userProperties, device, showStateProvider, counter, consentProvider, context)
    }

    fun createAdDisplayListener(): AdDisplayLogger {
        return AdDisplayLogger()
    }

    fun createNetworkFilter(): NetworkFilter {
        return NetworkFilter()
    }

    fun createEventsApi(): EventsApi {
        return apiRetrofit.create(EventsApi::class.java)
    }

    fun isInitialized(): Boolean {
        // `::appKey.isInitialized` checks the lateinit backing field, so this is true once
        // `initialize` has assigned `appKey`, and never before.
        return ::appKey.isInitialized
    }

    fun createWaterfallApi(): WaterfallApi {
        return apiRetrofit.create(WaterfallApi::class.java)
    }

    fun createEventTracker(): EventTracker {
        // Events are serialized with the default mapping's serializer and sent through `eventsApi`
        // on `apiRetrofit`. The behavioral stats reporter is passed in as a dependency.
        return DefaultEventTracker(EventMapping.defaults.serializer, EventSender(eventsApi),
                EventContextProvider(appContext), dispatchers, behavioralStatsReporter)
    }

    fun isSdkInitialized(): Boolean {
        // This checks `initializationStatusSource`, not `appKey`. For example, status
        // `INITIALIZED` returns true and logs "isInitialized: true", while any other status
        // returns false.
        val sdkInitialized = initializationStatusSource.currentStatus() == InitializationStatus.INITIALIZED
        XMediatorLogger.debug(Category.initialization) { isInitializedMessage(sdkInitialized) }
        return sdkInitialized
    }

    fun createCircuitBreakerStore(): DataStoreCircuitBreakerStore {
        // The only factory here that uses `secondaryDataStore` rather than `mainDataStore`.
        val dataStore = requireApplication().secondaryDataStore
        val cache = configCache
        return DataStoreCircuitBreakerStore(dataStore, cache)
    }

    fun isInitializedMessage(initialized: Boolean): String {
        return "isInitialized: $initialized"
    }

    fun createABTestRepository(): HybridABTestRepository {
        // The A/B-test repository persists through the main DataStore.
        val dataStore = requireApplication().mainDataStore
        return HybridABTestRepository(dataStore)
    }

    fun createFullscreenAd(type: AdType, kind: AdFormat.FullscreenKind, placementId: String): FullscreenAdController {
        // Each call makes a new UUID and shortens it into the instance id. The id then ties
        // together the logger, the reporter and the log context of this one ad.
        val uuid = UUID.randomUUID()
        val instanceId = uuid.short()
        val logger = AdTypeLogger(type, instanceId, placementId)
        val reporter = createAdEventReporter(placementId, type, instanceId)
        val provider = fullscreenLoaderProvider
        val fullscreen = AdFormat.Fullscreen(kind)
        val rules = provider.placementRules
        val loader: FullscreenAdLoader
        // The selector decides per placement id. The queue path takes a queue from the provider's
        // queue factory, while the direct path builds a `FullscreenAdRequester` from the fields of
        // the provider's loader factory.
        if (LoadStrategySelector(fullscreen, rules).shouldUseQueue(placementId)) {
            val queue = provider.queueFactory.create(fullscreen)
            val queueDispatchers = provider.dispatchers
            loader = QueuedFullscreenAdLoader(queue, fullscreen, queueDispatchers)
        } else {
            val factory = provider.loaderFactory
            val app = factory.application
            val executor = factory.waterfallExecutor
            val instanceCache = factory.adapterInstanceCache
            val factoryDispatchers = factory.dispatchers
            val requester = FullscreenAdRequester(app, executor, fullscreen, instanceCache, factoryDispatchers)
            loader = DirectFullscreenAdLoader(requester, fullscreen)
        }
        val coroutineDispatchers = dispatchers
        val registry = loadRegistry
        val lifecycleObserver = sessionLifecycleObserver
        val nameResolver = placementNameResolver
        val logContext = AdLogContext(instanceId, placementId, type, nameResolver)
        // The notifier reports through the per-ad reporter but shares `loadRegistry` and
        // `sessionLifecycleObserver` with every other ad.
        val notifier = AdLifecycleNotifier(type, reporter, registry, lifecycleObserver, logContext)
        val filter = networkFilter
        val stateRecorder = adStateRecorder
        val registryOfShows = showRegistry
        // Each controller gets its own attempt tracker. The filter, state recorder and show
        // registry are shared by all controllers.
        val showAttemptTracker = ShowAttemptTracker()
        return FullscreenAdController(instanceId, placementId, type, coroutineDispatchers, logger, notifier, reporter,
                showAttemptTracker, loader, filter, stateRecorder, registryOfShows)
    }

    /**
     * Builds a new loader factory, `PlacementRules` and strategy selector on each call. Only the
     * mediation services, the dispatchers and the eager `adRequestStore` are shared across
     * banners.
     */
    fun createBannerAd(
        host: BannerViewHost,
        placementId: String,
        format: AdFormat,
        size: Banner.Size?,
        refreshPolicy: BannerRefreshPolicy,
        lifecycleOwner: BannerLifecycleOwner
    ): BannerController {
        val app = requireApplication()
        val type = AdFormatMapper.toAdType(format)
        val coroutineDispatchers = dispatchers
        val initializationService = adapterInitializationService
        val configStore = mediationConfigStore
        val registry = mediationRegistry
        val loaderFactory = BannerLoaderFactory(placementId, app, type, size, coroutineDispatchers,
                initializationService, configStore, registry)
        val store = adRequestStore
        val rules = PlacementRules()
        val strategySelector = LoadStrategySelector(format, rules)
        return BannerController(loaderFactory, store, host, strategySelector, placementId, format, refreshPolicy,
                lifecycleOwner)
    }

    /**
     * The caller passes the Application in directly. The lateinit `activityProvider` must already
     * be assigned, or this throws.
     */
    fun createPlacementAdController(
        placementId: String,
        callbacks: PlacementCallbacks,
        settings: PlacementSettings,
        application: Application,
        tag: String
    ): PlacementAdController {
        val initializationService = adapterInitializationService
        val device = deviceContext
        val registry = loadRegistry
        val provider = activityProvider
        return PlacementAdController(placementId, callbacks, settings, initializationService, device, registry,
                application, tag, provider)
    }

    fun createAdEventReporter(placementId: String, type: AdType, instanceId: String?): AdEventReporter {
        // The activity recorder, payload factory and viewer-event saver are new on each call. The
        // event tracker, enricher and event factory are the shared lazies.
        val activityRecorder = AdTypeActivityRecorder(type, adActivityTracker)
        val mapping = EventMapping
        val mapper = mapping.forAdType(type)
        val tracker = eventTracker
        val payloadFactory = EventPayloadFactory(placementId, type, mapping)
        // Saving viewer events builds `debuggingSuiteRepository` on first use, so the first ad
        // reporter also triggers the debugging-suite dependencies.
        val saveViewerEvent = SaveViewerEvent(timeProvider, eventViewerRepository, eventViewerMapper,
                debuggingSuiteRepository)
        val enricher = eventEnricher
        val coroutineDispatchers = dispatchers
        val timestamps = TimestampProvider()
        val factory = eventFactory
        return AdEventReporter(activityRecorder, mapper, tracker, factory, payloadFactory, saveViewerEvent, instanceId,
                enricher, timestamps, coroutineDispatchers)
    }
}
