/*
 * Drives the SDK start from the app's first call. The synchronous part runs on the caller's thread
 * and builds the shared components, crash and ANR tracking, and activity tracking. One IO
 * coroutine then saves consent, may gather it, sends the init request and applies the answer. On
 * success it creates the stats session, reports Success, starts ad quality and the MMP beside the
 * partner networks, and finally reports the networks' results. The running flag and status
 * together decide whether a call may start, and most state goes into XMediatorComponents,
 * ProviderRegistry and XMediatorToggles in a fixed order.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.os.Build
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.utils.AdvertisingIdRetriever
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteInitRequest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuiteInitResult
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the SDK's start: one init request to the backend, then each partner network it names is
 * loaded by class name and started. The init callback gets the outcome of the request; the
 * mediation callback gets the networks' results once all have answered. Both run on the main
 * thread. A second call while running or after success answers ReInit; after a failure a new
 * call tries again.
 */
internal class SdkLifecycle : XMediatorInitializer {

    /**
     * Claimed by compareAndSet in initialize and cleared only on the request-failed and
     * app-disabled paths. After success it stays true, so a later call is refused by it as well as
     * by status.
     */
    private val running = AtomicBoolean(false)

    /**
     * Written from the IO coroutine and read from callers' threads, hence volatile. It moves from
     * NOT_ATTEMPTED to INITIALIZING, then to INITIALIZED or FAILED, and from FAILED a new call
     * takes it back to INITIALIZING.
     */
    @Volatile
    private var status = InitStatus.NOT_ATTEMPTED

    /**
     * Set once the answer is applied and before the app-disabled check, so it holds a value even
     * when AppDisabled is reported; a retry overwrites it.
     */
    @Volatile
    var sessionId: String? = null
        private set

    /**
     * Reports the current init status, readable from any thread because status is volatile.
     */
    override fun getProvider(): InitStatus = status

    override fun initialize(
        activity: Activity,
        accountId: String,
        settings: InitSettings,
        initResultListener: (InitResult) -> Unit,
        resultListener: (MediationResult) -> Unit,
    ) {
        // Example: a second call during the request finds status INITIALIZING and running true, so
        // compareAndSet fails and it gets ReInit. After RequestFailed, status is FAILED and
        // running is false, so the call claims the flag and starts over. The ReInit answer is
        // given directly on the caller's thread.
        if (status == InitStatus.INITIALIZED || !running.compareAndSet(false, true)) {
            XMediatorLogger.warning(Category.initialization) { "Initialization called again" }
            initResultListener(InitResult.Error.ReInit)
            return
        }
        status = InitStatus.INITIALIZING
        // Must come first, because later steps read what it stores, such as requireApplication()
        // and initSettings, whose verbose flag apply passes to the logger.
        XMediatorComponents.initialize(activity.application, accountId, settings)
        // The value is read and discarded, so only the getter's side effects, if any, matter here.
        XMediatorComponents.consentStore
        // getAndSet makes install run once per process, even when a failed start is retried.
        XMediatorComponents.crashTracker.let { if (!it.installed.getAndSet(true)) it.install() }
        XMediatorComponents.anrTracker.start()
        // Assigned, not appended, so a retry does not register the providers twice;
        // defaultInstance is the provider that later receives the advertising id.
        ProviderRegistry.providers = ProviderRegistry.defaultProviders + ProviderRegistry.defaultInstance
        ProviderRegistry.providers.forEach { it.init(activity.application) }
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        XMediatorComponents.activityProvider = ToggleableActivityProvider(DefaultActivityProvider(activity), TopActivityProvider())
        // Without user properties in the settings, the mediation context keeps what it already
        // had.
        settings.userProperties?.let { XMediatorComponents.mediationContext.setUserProperties(it) }
        // Only a weak reference crosses into the coroutine, so the long start does not keep the
        // activity alive; the application is held strongly.
        val activityRef = WeakReference(activity)
        val application = activity.application
        val dispatchers = XMediatorComponents.dispatchers
        // A new scope per call on the IO dispatcher; nothing here cancels it, so the work goes on
        // after the activity is gone.
        CoroutineScope(dispatchers.ioLazy.value + SupervisorJob()).launch {
            // Saved before consent gathering and before the request, so loadConsent and
            // consentPayload see the app's consent.
            settings.consentInformation?.let { XMediatorComponents.jsonCodec.saveConsent(it) }
            // A null consentInformation compares as not true, so no gathering happens.
            if (settings.consentInformation?.isCMPAutomationEnabled == true) {
                gatherConsent(activityRef)
            }
            // Fetched before the request and registered on defaultInstance, which is among the
            // providers deviceInfo collects from.
            val ifa = AdvertisingIdRetriever().retrieveAdvertisingId(application)
            ProviderRegistry.defaultInstance.register(AdIdentifierType.ADS_IFA.value to ifa)
            val response = requestInit(accountId, settings)
            // Called with the answer even when it is null.
            XMediatorComponents.debuggingSuiteInitResult(response, activityRef)
            // On this failure path, the FAILED status and the released flag let a later call
            // retry; the mediation listener is never called.
            if (response == null) {
                status = InitStatus.FAILED
                running.set(false)
                XMediatorLogger.startWithInitFailed()
                withContext(dispatchers.mainLazy.value) { initResultListener(InitResult.Error.RequestFailed) }
                return@launch
            }
            // Applied before the checks below because it installs the answer's toggles, which
            // isAppDisabled then reads.
            apply(response)
            // The request carried its own random id, so when the answer has no sessionId the
            // session gets a second, different random id.
            val id = response.sessionId ?: UUID.randomUUID().toString()
            sessionId = id
            // The answer is already applied here, but no stats session starts and the mediation
            // listener is never called.
            if (XMediatorToggles.isAppDisabled) {
                status = InitStatus.FAILED
                running.set(false)
                withContext(dispatchers.mainLazy.value) { initResultListener(InitResult.Error.AppDisabled) }
                return@launch
            }
            // The session's row in the stats database, which its impressions and closes count on, with its times.
            val session = SessionInfo(id, System.currentTimeMillis(), 0, 0)
            XMediatorComponents.startSegmentationSessions(session)
            XMediatorComponents.statsSession = session
            // Built and invoked at once, after statsSession is set.
            CurrentSessionUpdater(XMediatorComponents.statsLocalStore)()
            // INITIALIZED is set before Success is delivered, so a call made from inside the
            // listener gets ReInit.
            status = InitStatus.INITIALIZED
            XMediatorLogger.info(Category.initialization) { "Init finished with success" }
            // Success reaches the app before error reports, purchases, ad quality, the MMP and the
            // networks start, so the networks' results arrive later through resultListener.
            withContext(dispatchers.mainLazy.value) { initResultListener(InitResult.Success(id)) }
            XMediatorComponents.sendErrorReports()
            XMediatorComponents.retryUnconvertedPurchases()
            // Launched as children of this coroutine, so they run beside startNetworks and do not
            // delay the mediation result.
            launch { startAdQuality(response) }
            launch { startMmp(response) }
            // Suspends until every partner has answered.
            val networks = startNetworks(response, activityRef)
            XMediatorLogger.info(Category.initialization) {
                "Mediation initialization results: " + networks.map {
                    when (it) {
                        is NetworkInitResult.Success -> "${it.name} success"
                        is NetworkInitResult.Failure -> "${it.name} failed with error ${it.error.message}"
                    }
                }
            }
            // Only the success path gets here; with no partners in the answer the list is empty.
            withContext(dispatchers.mainLazy.value) { resultListener(MediationResult(networks)) }
        }
    }

    /**
     * CMP automation: the consent provider found by class name updates the consent requirements
     * and gathers consent (showing its form when the user must answer) before the first request;
     * the outcome is kept in the consent store. Without a provider nothing is asked.
     */
    private suspend fun gatherConsent(activity: WeakReference<Activity>) {
        val provider = CmpProviderLoader.findProvider()
        if (provider == null) {
            XMediatorLogger.info(Category.cmp) { "CMP automation: no consent provider in the app" }
            return
        }
        val store = XMediatorComponents.jsonCodec
        // The context carries the weak activity and the consent saved at the start of the
        // coroutine.
        val context = CmpAutomation.CMPProviderContext(activity, XMediatorComponents.requireApplication(), provider, store.loadConsent())
        val automation = CmpAutomation(store)
        // Both steps run on the main thread, with the update's result feeding
        // handleConsentRequest. The IO coroutine waits here, so the init request is sent only
        // after consent is handled.
        withContext(XMediatorComponents.dispatchers.mainLazy.value) {
            automation.handleConsentRequest(context, automation.requestConsentUpdate(context))
        }
    }

    /**
     * Never throws for a failed request: any exception or non-2xx answer is logged and turned into
     * null, which initialize treats as RequestFailed.
     */
    private suspend fun requestInit(appKey: String, settings: InitSettings): InitResponseBody? {
        val request = InitRequestBody(
            sessionId = UUID.randomUUID().toString(),
            app = XMediatorComponents.appInfo(),
            sdkVersion = SDK_VERSION,
            clientVersion = settings.clientVersion,
            test = settings.test,
            verbose = settings.verbose,
            device = deviceInfo(),
            userId = XMediatorComponents.mediationContext.userProperties.userId,
            consent = XMediatorComponents.consentPayload(),
            placementIds = settings.placementIds,
            lastExit = XMediatorComponents.appExitReporter?.resolve(null)?.let {
                // Present only when an exit reporter exists and resolves a previous exit;
                // otherwise lastExit is null.
                mapOf(
                    "reason" to it.exitReason.name,
                    "timestamp" to it.timestamp,
                    "description" to it.description,
                    "importance" to it.importance.name,
                    "status" to it.status,
                )
            },
            cmpAutomationResult = XMediatorComponents.jsonCodec.state?.let {
                // Filled from the stored CMP state, and null when no state was stored.
                CmpAutomationResult(it.status.code, it.cmpProviderName, it.cmpProviderVersion, it.canRequestAds)
            },
        )
        XMediatorLogger.debug(Category.initialization) { "Init request for $appKey" }
        XMediatorComponents.debuggingSuiteInitRequest(request)
        return try {
            val response = XMediatorComponents.sdkApi.init(request)
            // A 2xx answer with no body also yields null.
            if (response.isSuccessful) response.body() else {
                XMediatorLogger.warning(Category.initialization) { "Init request failed: HTTP ${response.code()}" }
                null
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.initialization) { "Init request failed: ${e.message}" }
            null
        }
    }

    private suspend fun apply(response: InitResponseBody) {
        // Toggles go first because later reads depend on them, such as batchNotificationsEnabled
        // below and isAppDisabled in initialize.
        response.toggles?.let { XMediatorToggles.setToggles(it) }
        // An absent field overwrites any earlier value with null.
        XMediatorComponents.economicArea = response.economicArea?.let { EconomicArea(it) }
        // A missing capping list updates the service with an empty one, and a missing viewability
        // map likewise gives an empty map.
        XMediatorComponents.cappingService.update(response.capping.orEmpty())
        XMediatorComponents.auctionTimeout = response.auctionTimeout
        // How long a paced placement's waterfall request waits before PacingInterceptor answers it.
        response.sleepDuration?.let { WaterfallConfigRegistry.timeouts = WaterfallConfigRegistry.timeouts.run { InitParams2(initTimeout, auctionTimeout, it) } }
        XMediatorComponents.viewabilityConfigService.updateConfigurations(response.viewability.orEmpty().mapValues { it.value.toModel() })
        // The networks' mediation names: the init answer's, else those kept from an earlier start.
        response.mappings?.let { XMediatorComponents.mediationNetworkMappings.updateMappings(it.mapValues { (_, dto) -> dto.toDomain() }) }
            ?: XMediatorComponents.mediationNetworkMappings.restoreMappings()
        // With batch notifications off, the events config is dropped rather than kept.
        response.eventsConfig?.let { if (XMediatorToggles.batchNotificationsEnabled) XMediatorComponents.eventsConfig = it.toConfig() }
        // Restarts logging with the answer's configuration, or with all loggers disabled when none
        // is sent; remote logging follows the verbose flag stored at initialize.
        XMediatorLogger.startWith(
            remoteEnabled = XMediatorComponents.initSettings.verbose,
            localEnabled = true,
            configuration = response.loggers?.toConfiguration() ?: com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration.disabled,
        )
    }

    /**
     * The ad-quality service the backend names, found by class name: once started, the networks'
     * adapters monitor their ads through it (AdQualityServiceProvider).
     */
    private suspend fun startAdQuality(response: InitResponseBody) {
        // Without an ad-quality configuration nothing starts.
        val config = response.adQualityConfiguration?.toPartnerInit() ?: return
        // The answer's top-level initTimeout wins over the service's own, e.g. 3000 there gives 3
        // seconds whatever the config says.
        val initTimeout = (response.initTimeout ?: config.initTimeout).toDuration(DurationUnit.MILLISECONDS)
        AdQualityServiceInitializer().initialize(
            XMediatorComponents.requireApplication(),
            AdQualityServiceConfiguration(config.name, config.classname, config.params, initTimeout),
            XMediatorComponents.mediationContext,
        )
    }

    /**
     * The measurement partner (MMP) the backend names: app events and ad revenue go to it as its
     * allowed_events let them (MmpEventFilter), and its attribution data joins the user properties.
     */
    private suspend fun startMmp(response: InitResponseBody) {
        val config = response.mmpConfiguration?.toPartnerInit()
        // Only a list counts, and only its string items: ["purchase", 5] gives {"purchase"}, and a
        // missing or otherwise typed value gives an empty set.
        val allowedEvents = (config?.params?.get("allowed_events") as? List<*>)?.filterIsInstance<String>()?.toSet() ?: setOf()
        // Set even when no MMP is configured, in which case MMP is allowed no events.
        MmpEventFilter.instance = MmpEventFilter(mapOf(AnalyticsServiceType.MMP to allowedEvents))
        // The service starts only when it is configured and the toggle allows it.
        if (config != null && XMediatorToggles.isTpiInitializerEnabled) {
            val scope = CoroutineScope(XMediatorComponents.dispatchers.ioLazy.value)
            MmpServiceInitializer(XMediatorComponents.mediationContext, scope)
                .initialize(XMediatorComponents.requireApplication(), TPIConfiguration(config.classname, config.params))
        }
    }

    private suspend fun startNetworks(response: InitResponseBody, activity: WeakReference<Activity>): List<NetworkInitResult> {
        val application = XMediatorComponents.requireApplication()
        // Partners are stored in the answer's order before any of them starts.
        val partners = response.partners.orEmpty().map { it.toPartnerInit() }
        XMediatorComponents.networks.partners = partners
        // Each partner starts concurrently; awaitAll returns the results in partner order and
        // fails if any start throws.
        return CoroutineScope(XMediatorComponents.dispatchers.ioLazy.value).let { scope ->
            partners.map { partner ->
                @Suppress("UNCHECKED_CAST")
                scope.async { XMediatorComponents.networks.initialize(partner, application, activity as WeakReference<Activity>) }
            }.awaitAll()
        }
    }

    /**
     * Provider keys are added after the fixed ones, so a provider key such as language replaces
     * the locale value.
     */
    private fun deviceInfo(): Map<String, Any?> = mapOf(
        "os" to "android",
        "os_version" to Build.VERSION.RELEASE,
        "make" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "language" to Locale.getDefault().language,
        "country" to Locale.getDefault().country,
    ) + ProviderRegistry.collectFrom(ProviderRegistry.providers.map { it::class }, MemoryLevel.UNSET)

    companion object {
        // Sent as sdkVersion in every init request.
        const val SDK_VERSION = "1.161.0"
    }
}
