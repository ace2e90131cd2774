/*
 * Holds the SDK's shared singletons and the entry points that feed them. initialize stores the
 * application, app key and settings and may replace the backend host; everything built from
 * requireApplication, appKey or HostSupplier.host takes those values at its first read and keeps
 * them. Tracking calls for impressions, purchases and waterfall results are launched on
 * statsScope, an IO scope, and need statsSession to be set. Session timing runs on the main thread
 * through sessionRegistry, which startSegmentationSessions must give a session first. Consent
 * reaches requests through consent, enrichedConsent and consentPayload.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.safeCall
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.adapterVersionReader
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Process-wide locator of the SDK's running parts. Members are built lazily; those that need the
 * application or the app key must not be read before initialize().
 */
internal object XMediatorComponents {

    /** Meta-data (in the app's manifest) naming the backend host, to point the SDK elsewhere. */
    const val HOST_META_DATA = "com.weldedor.xmediator.BACKEND_HOST"

    /**
     * Null until initialize; requireApplication turns a missing value into an
     * IllegalStateException.
     */
    var application: Application? = null
    /**
     * Reading it before initialize throws; isInitialized checks this field alone.
     */
    lateinit var appKey: String
    var initSettings: InitSettings = InitSettings()
    lateinit var activityProvider: ToggleableActivityProvider

    /**
     * Read at every consent load or getSource call, so a new value applies from the next call on.
     */
    @Volatile
    var economicArea: EconomicArea? = null

    @Volatile
    var auctionTimeout: Long? = null

    /** The backend's events config: which events of each format are sent (sampling). */
    @Volatile
    var eventsConfig: EventsConfig? = null

    /** How failed loads of auto-loading placements are retried. */
    var retryBackoff = BackoffPolicy.EnabledBackoff(5000, 2.0f, 120000)

    /**
     * One dispatcher holder, shared by the network registry, host service, stats and events code.
     */
    val dispatchers = LazyDependencies()
    val mediationRegistry = MediationNetworkManager()
    val mediationContext = UserPropertiesHolder(mediationRegistry)
    /**
     * Built on first use; consent, deviceInfo's sanitizer and enrichedConsent all read this one
     * instance.
     */
    val jsonCodec by lazy { ConsentInformationRepository() }
    val lifecycleState = SdkLifecycle()
    /**
     * A lambda rather than the store, so the Room database opens only when a capping rule is first
     * counted.
     */
    val cappingService = CappingService(impressions = { impressionStore })
    val viewabilityConfigService = ViewabilityConfigService()

    /** The consent adapters and requests are given. */
    val consent = object : ConsentParser {
        // Suspends for the stored consent; getSource below reads the current value without
        // suspending.
        override suspend fun load() = CmpEnrichedConsent(jsonCodec.loadConsent(), economicArea)
        override fun getSource() = CmpEnrichedConsent(jsonCodec.consent, economicArea)
    }

    val networks by lazy { NetworkRegistry(dispatchers, consent, mediationContext, mediationRegistry) }

    /**
     * Application interceptors run in the order added: the host rewrite, present only when host
     * switching is on, then pacing, then compression. Connect and read each time out after 10
     * seconds.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .apply { if (XMediatorToggles.hostSwitchingEnabled) addInterceptor(UrlRewriteInterceptor(hostStatusService)) }
            .addInterceptor(PacingInterceptor())
            .addInterceptor(RequestCompressionInterceptor())
            .build()
    }

    /**
     * The backend's hosts (the x3m-hosts list it sends, the host in use, kept across starts) and
     * the watch of its answers that pings, switches or replaces them.
     */
    val hostStatusService by lazy {
        val store = PreferenceDataStoreFactory.create { requireApplication().preferencesDataStoreFile("x3m_hosts") }
        val pingApi = Retrofit.Builder()
            .baseUrl(HostSupplier.host.let { if (it.endsWith("/")) it else "$it/" })
            .addConverterFactory(GsonConverterFactory.create())
            .callFactory { okHttpClient.newCall(it) }
            .build()
            .create(PingApi::class.java)
        HostStatusService(HostsManager(DataStoreHostsRepository(store)), HostPinger(pingApi), dispatchers)
    }

    /** The backend's client: the SDK's host over the SDK's HTTP client. */
    private val backend: Retrofit by lazy {
        // HostSupplier.host is read once, at first use, so initialize must run first for a
        // manifest host to apply; the same trailing-slash rule holds.
        Retrofit.Builder()
            .baseUrl(HostSupplier.host.let { if (it.endsWith("/")) it else "$it/" })
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    val sdkApi: SdkApi by lazy { backend.create(SdkApi::class.java) }

    val adLoader by lazy { AdLoader(networks) }

    /** The backend's purchase endpoint, which answers a purchase's amount in USD. */
    val purchaseApi: PurchaseApi by lazy { backend.create(PurchaseApi::class.java) }

    /** The device as the backend's requests carry it; a child-directed user's advertising id is left empty. */
    val deviceInfo by lazy {
        val xifaStore = PreferenceDataStoreFactory.create { requireApplication().preferencesDataStoreFile("x3m_xifa") }
        DeviceInfoProvider2(XifaStorage(xifaStore), ChildDirectedConsentSanitizer(jsonCodec))
    }

    /** The SDK's lifetime stats (install and last activity time, session count, first eCPM per ad type), kept across starts. */
    val globalStats by lazy {
        // Takes sessionRegistry, so building this also builds the registry and starts its
        // visibility collection on sessionScope.
        GlobalStatService(SystemClock2(), PreferenceDataStoreFactory.create { requireApplication().preferencesDataStoreFile("x3m_global_stats") }, sessionRegistry, dispatchers)
    }

    /** The debugging suite's test-mode waterfall, used for loads while test mode is on. */
    val testModeWaterfall by lazy { TestModeWaterfallRepository() }

    val eventsRepository by lazy { EventsRepository(sdkApi, dispatchers) }

    /** Sends the loaded ads the ad-quality service blocks as plugin events. */
    val adExpirationTracker by lazy { DefaultAdExpirationTracker(eventsRepository) }

    /** The device's memory (total, free, threshold), read again at most every few seconds: one of the device-info providers. */
    val memoryInfoProvider get() = ProviderRegistry.defaultProviders.filterIsInstance<MemoryInfoProvider>().single()

    /** The WebView package the device has (name and version). */
    val webViewInfoProvider get() = ProviderRegistry.defaultProviders.filterIsInstance<WebViewInfoProvider>().single()

    /** Whether the app is in the foreground, and its process's lifecycle step. */
    val lifecycleAttributesProvider get() = ProviderRegistry.defaultProviders.filterIsInstance<LifecycleAttributesProvider>().single()

    /** Crashes of the SDK's or a network's code, kept as files until sent. */
    val errorStorage by lazy { ErrorCacheStorage(requireApplication(), SystemClock2()) }

    /**
     * Crashes and ANRs share errorStorage; each tracker gets its own ErrorRuleMatcher.
     */
    val crashTracker by lazy { CrashTracker(errorStorage, SystemClock2(), ErrorRuleMatcher(SdkPackageRegistry())) }

    /** ANRs whose main-thread stack is in the SDK's or a network's code, kept with the crashes. */
    val anrTracker by lazy { AnrTracker(requireApplication(), ErrorRuleMatcher(SdkPackageRegistry()), errorStorage, SystemClock2()) }

    /** The app's native crashes the platform recorded (from Android 11 on), each sent once with the crash reports. */
    val nativeCrashReporter by lazy {
        NativeCrashReporter(requireApplication(), PreferenceDataStoreFactory.create { requireApplication().preferencesDataStoreFile("x3m_native_crashes") }, UuidGenerator())
    }

    /** How the app's process last ended; the platform records it from Android 11 on. */
    val appExitReporter: AppExitReporter? by lazy {
        // Null below API 30 (Android 11), so callers must handle a missing reporter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) AppExitReporter(requireApplication()) else null
    }

    /**
     * The session stats (each session's impressions, eCPM and closes per ad type), kept in the
     * SDK's Room database across starts.
     */
    val sessionStats: MediationStore by lazy { PtDispatcher(sessionStatsDatabase.sessionStatsDao()) }

    /** Each shown ad's impression (placement, ad type, eCPM, ad space, time on screen), in the same database. */
    val impressionStore: SegmentationSessionRepository by lazy { RoomImpressionRepository(sessionStatsDatabase.impressionDao()) }

    /**
     * The IAB values (TCF, US privacy, GPP) the app's CMP keeps in its preferences: read once at the
     * start (by consentStore's first update), then kept as the CMP writes them; the requests read them.
     */
    val consentPreferencesReader by lazy { ConsentPreferencesReader(requireApplication(), statsScope).also { it.init() } }

    /**
     * The consent store ConsentUtils reads: the reader's values as its listener takes them (the TC
     * string decoded for the vendors' consent), with the economic area and the app's consent
     * where no CMP stored a TC string.
     */
    val consentStore by lazy { ConsentAwarePrivacyInfo(DeviceIdentityProvider(consentPreferencesReader, statsScope), consent) }

    /** The purchases the app reports, kept in the same database under the session they were made in. */
    val purchaseStore: SuspendDataSource by lazy { PurchasesDispatcher(sessionStatsDatabase.purchasesDao()) }

    /** The backend's mediation names of the networks, kept across starts unless its toggle turns the cache off. */
    val mediationNetworkMappingStore by lazy {
        MediationNetworkMappingDataStore(PreferenceDataStoreFactory.create { requireApplication().preferencesDataStoreFile("x3m_mediation_network_mappings") }, Gson())
    }

    val mediationNetworkMappings by lazy { MediationNetworkMappingService(mediationNetworkMappingStore) }

    /** Where the segmentation session service keeps its configuration (the interval its durations are updated in). */
    val segmentationConfig by lazy {
        SegmentationSessionConfigStore(PreferenceDataStoreFactory.create { requireApplication().preferencesDataStoreFile("x3m_segmentation") }, Gson())
    }

    /**
     * Starts the segmentation session service on the session the SDK's start made: it adds the
     * session's row to the stats database and keeps its active and total time there.
     */
    fun startSegmentationSessions(session: SessionInfo) {
        // The session is set before the service starts, since CacheRegistry.getSessionInfo reads
        // it without a check; a second call replaces it.
        sessionRegistry.session = TimestampedKey(session.id, session.startDate)
        // Runs on statsScope, off the main thread, so a failure here doesn't cancel the other
        // stats jobs.
        statsScope.launch { globalStats.start() }
        SegmentationSessionService(sessionScope, AppVisibilityMonitor(), AdTimeoutTracker(sessionScope, dispatchers), sessionRegistry, sessionStats, segmentationConfig, dispatchers).start()
    }

    // Visibility changes are taken at once on the main thread, where the lifecycle reports them.
    private val sessionScope by lazy { CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()) }

    /** The current session (set at the SDK's start), its times, and what is kept per session. */
    val sessionRegistry by lazy { CacheRegistry(SystemClock2(), AppVisibilityMonitor().visibilityFlow, sessionScope) }

    /**
     * The waterfall results (each filled load's network, eCPM and latency by placement and session
     * counter), kept in the SDK's second Room database; results older than the retention hours go.
     */
    val statsLocalStore by lazy {
        // Retention comes back as a cutoff in epoch milliseconds: 24 hours gives now minus
        // 86,400,000.
        StatsLocalStore(XMediatorDatabase.create(requireApplication()), sessionRegistry, dispatchers.ioLazy.value) { hours ->
            System.currentTimeMillis() - hours * 3_600_000L
        }
    }

    /** Keeps a filled waterfall's result in the database, off the caller's thread. */
    fun trackWaterfallResult(result: StatsWaterfallResult) {
        // Launched on statsScope, so the caller returns before the row is written.
        statsScope.launch { safeCall(Unit) { WaterfallResultSaver(result, statsLocalStore).run() } }
    }

    /**
     * One database behind sessionStats, impressionStore and purchaseStore.
     */
    private val sessionStatsDatabase by lazy { SessionStatsDatabase.DatabaseFactory.create(requireApplication()) }

    /** The session the stats count under, stored at the SDK's start. */
    @Volatile
    var statsSession: SessionInfo? = null

    /**
     * SupervisorJob lets one failed job fail alone, without cancelling the scope or the jobs
     * beside it.
     */
    private val statsScope by lazy { CoroutineScope(dispatchers.ioLazy.value + SupervisorJob()) }

    /** Counts an ad's impression or close in the current session's stats, off the caller's thread. */
    fun trackSessionStats(block: suspend (SessionInfo) -> Unit) {
        // Without a stats session the block is dropped, not queued, so calls made before it is set
        // are lost.
        val session = statsSession ?: return
        // The session is captured now, so a job launched before statsSession changes still counts
        // under the old one.
        statsScope.launch { block(session) }
    }

    /** Keeps a purchase the app reports in the database and sends it to the backend, off the caller's thread. */
    fun trackPurchaseStats(event: PurchaseEvent) = trackSessionStats { safeCall(Unit) { purchaseEventService.track(event) } }

    /**
     * The purchases the app reports: kept under the session (their transaction id, when given, is
     * their key), sent to the backend, whose amount in USD is kept with them; at the start, those
     * still without it are sent again.
     */
    val purchaseEventService: PurchaseEventService by lazy {
        // Built once: the app key, package, version, client version and adapter versions are taken
        // at first use and reused; reading appKey before initialize throws here.
        val app = AppDetails(appKey, requireApplication().packageName, appVersion(), initSettings.clientVersion, adapterVersionReader.getVersions())
        // enrichedConsent is passed as a function, so consent is gathered again at each use
        // instead of being fixed here.
        val context = AdContextFactory(app, deviceInfo, mediationContext, globalStats, ::enrichedConsent)
        val notifier = PurchaseNotifier(purchaseStore, ErrorFormatter(purchaseApi), context)
        // currentSession reads lifecycleState.sessionId on each call and gives an empty string
        // before a session id exists.
        DefaultPurchaseEventService(purchaseStore, notifier, currentSession, UuidGenerator(), SystemClock2())
    }

    /** Sends again, off the caller's thread, the kept purchases the backend has not converted to USD yet; a failure is logged. */
    fun retryUnconvertedPurchases() = RetryPurchasesCoroutine(
        statsScope + CoroutineExceptionHandler { _, e -> XMediatorLogger.warning(Category.purchases) { "Retrying purchases failed: ${e.message}" } },
        purchaseEventService,
    ).retry()

    /** The running session's id, as the init answer gave it. */
    private val currentSession = Describable { lifecycleState.sessionId.orEmpty() }

    /**
     * Keeps a shown ad's impression in the database: its row (whose duration is set by the same id
     * once the ad closes) and its count and eCPM in the session's stats.
     */
    fun trackImpressionStats(id: String, adType: AdType, placementId: String, ecpm: Float, adSpace: String?) =
        trackSessionStats {
            // it.id is the captured stats session's id, so the row belongs to the session current
            // at the call.
            impressionStore.save(ImpressionData2(id, it.id, System.currentTimeMillis(), placementId, adType, ecpm, adSpace, null))
            // The stats follow the row in one job, so if save throws, neither the session nor the
            // global stats are updated.
            sessionStats.saveWithEcpm(it, adType, ecpm)
            globalStats.handle(adType, ecpm)
        }

    fun initialize(application: Application, appKey: String, settings: InitSettings) {
        this.application = application
        this.appKey = appKey
        this.initSettings = settings
        // WaterfallConfigRegistry takes the same settings and the current session lookup.
        WaterfallConfigRegistry.initSettings = settings
        WaterfallConfigRegistry.currentConfig = currentSession
        // A manifest host replaces HostSupplier.host only when the meta-data is present; clients
        // already built keep their old base URL.
        readHost(application)?.let { HostSupplier.host = it }
    }

    /**
     * True once an app key is set, even before the SDK has finished starting; isSdkInitialized
     * checks that instead.
     */
    fun isInitialized(): Boolean = ::appKey.isInitialized

    fun isAppKeySet(): Boolean = isInitialized()

    fun isSdkInitialized(): Boolean = lifecycleState.getProvider() == InitStatus.INITIALIZED

    fun requireApplication(): Application = application
        ?: throw IllegalStateException("Application should not be null. Make sure to call XMediator.initialize() before requesting any ads.")

    fun appInfo(): AppInfo = AppInfo(appKey, requireApplication().packageName, appVersion())

    private fun appVersion(): String {
        val app = requireApplication()
        return try {
            // A null versionName gives an empty string, as does a missing package.
            app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * The consent as the backend requests carry it: the app's consent information with the IAB
     * values its CMP stored (GDPR applicability, TC, additional consent and US privacy strings).
     */
    suspend fun consentPayload(): Map<String, Any?> {
        val enriched = enrichedConsent()
        val payload = ConsentPayload.create(enriched)
        // Gson leaves null fields out of the tree, so absent values are missing from the map,
        // while economic_area is always present, as null when no area is set. The map's values are
        // Gson JSON elements, not plain types.
        return Gson().toJsonTree(payload).asJsonObject.entrySet().associate { it.key to it.value } +
            ("economic_area" to enriched.economicArea?.value)
    }

    /** The app's consent information with the IAB values its CMP stored and the economic area. */
    private suspend fun enrichedConsent(): CMPEnrichedConsent {
        val current = consent.load()
        // A getGdprApplies result of -1 is passed on as null; the GPP values come from the
        // preferences reader, not from ConsentUtils.
        val cmpConsent = CMPConsent(
            ConsentUtils.getGdprApplies().takeIf { it != -1 },
            ConsentUtils.getTcString(),
            ConsentUtils.getUsPrivacyString(),
            ConsentUtils.getAcString(),
            consentPreferencesReader.gppString.get(),
            consentPreferencesReader.gppSectionId.get(),
        )
        return CMPEnrichedConsent(current.consentInformation, cmpConsent, current.economicArea, jsonCodec.state)
    }

    /** A fullscreen ad of this type for the placement, with its own short id for logs. */
    fun createFullscreenAd(type: AdType, kind: AdFormat.FullscreenType, placementId: String): FullscreenAdController {
        // The first dash-separated group of a random UUID's text, eight hex digits such as
        // "3f2a9c1e".
        val instanceId = UUID.randomUUID().toString().split("-").first()
        return FullscreenAdController(
            instanceId,
            placementId,
            type,
            AdFormat.FullscreenFormat(kind),
            AdTypeLogger(type, instanceId, placementId),
            adLoader,
            cappingService,
            eventsRepository,
        )
    }

    /**
     * Null when the package, the meta-data bundle or the key is missing; each of these leaves the
     * default host.
     */
    private fun readHost(application: Application): String? = try {
        application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(HOST_META_DATA)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** Sends the stored crash reports, each with the device; each one the backend took is dropped. */
    suspend fun sendErrorReports() {
        val stored = errorStorage.items
        // Native crashes are taken through flush before anything is sent.
        val native = nativeCrashReporter.flush()
        val reports = stored + native
        // With nothing stored, no request is made.
        if (reports.isEmpty()) return
        val body = EventsRequestBody(
            lifecycleState.sessionId,
            appInfo(),
            reports.map { report -> mapOf("type" to report.type, "report" to EventSerializer(deviceInfo).serialize(report)) },
        )
        // A thrown exception counts as not sent, so nothing is removed and the stored reports stay
        // for the next call.
        val sent = try {
            sdkApi.events(body).isSuccessful
        } catch (e: Exception) {
            false
        }
        if (sent) {
            // Only after a successful answer are stored reports removed and native ones passed to
            // nativeCrashReporter.store.
            stored.forEach { errorStorage.removeItem(it) }
            native.forEach { nativeCrashReporter.store(it) }
        }
    }
}
