/*
 * Starts the mediation SDK once per process from an Activity and reports the outcome through a
 * result callback and a separate mediation callback. The entry point guards against concurrent or
 * repeated calls with the global initializing flag on XMediatorComponents and with per-instance
 * InitState flags. It then replays a stored success, retries a failed attempt, or does first-time
 * setup. First-time setup wires repositories and Room-backed storage on the caller's thread, then,
 * on an IO coroutine, loads developer settings and the advertising id, runs the pre-initializer
 * and hands off to XMediatorInitialization. Results pass through wrappers that record them in
 * InitState before forwarding, and that recorded state decides the next call's path and the
 * reported InitStatus.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application

import androidx.room.Room

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance holds its own InitState, so the replay and retry paths only see attempts made
 * through the same instance.
 */
@Suppress("TooManyFunctions")
internal class MediationInitializer : XMediatorInitializer {

    private val initState = InitState()

    /**
     * Checks InitState in this order: no attempt yet, then neither success nor error recorded,
     * then success. Anything else means recordResult stored an error, which makes initFailed
     * non-null.
     */
    override val provider: InitStatus
        get() = when {
            !initState.attempted.get() -> InitStatus.NOT_ATTEMPTED
            initState.successResult == null && initState.initFailed == null -> InitStatus.INITIALIZING
            initState.successResult != null -> InitStatus.INITIALIZED
            else -> InitStatus.FAILED
        }

    /**
     * The callback may fire on the calling thread (re-init errors, replayed success) or later from
     * a coroutine, depending on the path taken.
     */
    override fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        callback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        XMediatorLogger.debug(Category.initialization) {
            "Called PreInitSettingsInitializer #initialize"
        }
        // A fully initialized component graph makes any further call a ReInit error before the
        // guard flag is touched.
        if (XMediatorComponents.isInitialized()) {
            callback(InitResult.Error.ReInit)
            return
        }

        // Only the caller that flips the flag from false to true proceeds, and a concurrent call
        // falls to the else branch. Every inner exit that reports through reportInitResult clears
        // the flag again.
        if (XMediatorComponents.initializing.compareAndSet(false, true)) {
            val application = activity.application

            XMediatorComponents.initialize(
                application = application,
                appKey = appKey,
                initSettings = initSettings
            )

            // Lifecycle registration and the activity provider are set on every path through this
            // branch, including the ones that return early below.
            TopActivitiesLifecycleCallbacks.registerWith(activity)

            XMediatorComponents.activityProvider = ToggleableActivityProvider(
                defaultActivityProvider = DefaultActivityProvider(activity),
                toBeImplementedActivityProvider = TopActivityProvider()
            )

            // Delivers the result and releases the global initialization guard
            fun reportInitResult(initResult: InitResult) {
                callback(initResult)
                XMediatorComponents.initializing.set(false)
            }

            // A different app key is rejected while an earlier key is still stored. recordResult
            // clears the stored key on any error, so after a failed attempt a new key is accepted.
            if (initState.appKey.let { it != null && it != appKey }) {
                XMediatorLogger.warning(Category.initialization) {
                    "Mediation reinitialization failure, with key $appKey"
                }
                reportInitResult(InitResult.Error.ReInit)
                return
            }

            initState.appKey = appKey

            // inProgress stays true during a running attempt and after a success. A stored success
            // is replayed to the caller, while a running attempt only logs a warning. Error
            // results reset the flag, so this branch is skipped after a failure.
            if (initState.inProgress.getAndSet(true)) {
                initState.successResult?.let {
                    onInitSuccess(
                        callback = { result -> reportInitResult(result) },
                        initializer = this,
                        mediationCallback = mediationCallback,
                        result = it
                    )
                } ?: logReInitWarning()

                return
            }

            // Trace: the first call sets attempted and inProgress, then fails, and recordResult
            // clears inProgress and appKey. The next call passes the key check, sets inProgress
            // again, finds attempted already true and takes retryInit instead of repeating the
            // one-time setup below.
            if (initState.attempted.getAndSet(true)) {
                retryInit(
                    activity = activity,
                    initSettings = initSettings,
                    appKey = appKey,
                    callback = { reportInitResult(it) },
                    mediationCallback = mediationCallback
                )
                return
            }

            // From here on, setup runs only on the first attempt of this instance.
            SerializerHolder.serializer = XMediatorComponents.serializer

            if (XMediatorToggles.devicePropertiesEnabled) {
                val devicePropertiesRepository = XMediatorComponents.devicePropertiesRepository
                val serializer = devicePropertiesRepository.serializer
                // Reuses the shared database instance when present; otherwise it builds one under
                // a lock on the database class and stores it for later callers.
                val database = XMediatorDatabase.instance ?: synchronized(XMediatorDatabase) {
                    val builder = Room.databaseBuilder(
                        application.applicationContext,
                        XMediatorDatabase::class.java,
                        "xmediator_db"
                    )
                    // When no migration path exists for a schema change, Room drops and recreates
                    // the tables instead of throwing, so stored device properties can be lost.
                    builder.fallbackToDestructiveMigration()
                    builder.build().also { XMediatorDatabase.instance = it }
                }
                devicePropertiesRepository.storage = DevicePropertiesStorage(
                    database,
                    serializer,
                    CoroutineContextProvider().io,
                    backoffDelayMillis
                )
            }

            if (XMediatorToggles.adapterVersionsEnabled) {
                XMediatorComponents.adapterVersionsRepository.loadVersions(application.applicationContext)
            }

            // Null user properties leave the repository unchanged.
            initSettings.userProperties?.let {
                XMediatorComponents.userPropertiesRepository.update(it)
            }

            // Assigned before the launch because both initSuspend and retryInit run this
            // pre-initializer.
            XMediatorComponents.preInitializer = DefaultPreInitializer(
                InitSettingsManager(
                    initSettings.test,
                    initSettings.verbose,
                    XMediatorComponents.configRepository,
                    XMediatorComponents.deviceInfoRepository,
                    XMediatorComponents.userPropertiesRepository
                ),
                XMediatorComponents.consentRepository,
                XMediatorComponents.testModeRepository
            )
            // The callback is wrapped so the global guard is released when the result finally
            // arrives from the background work.
            CoroutineScope(Dispatchers.IO).launch {
                initSuspend(
                    activity = activity,
                    initSettings = initSettings,
                    callback = { reportInitResult(it) },
                    mediationCallback = mediationCallback
                )
            }
        } else {
            // Another initialization holds the guard, so this caller gets ReInit and InitState is
            // not touched.
            callback(InitResult.Error.ReInit)
        }
    }

    /**
     * The steps run in sequence. Developer settings and the advertising id are loaded before the
     * pre-initializer runs, and the pre-initializer finishes before initXMediator builds the
     * request.
     */
    private suspend fun initSuspend(
        activity: Activity,
        initSettings: InitSettings,
        callback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        initDeveloperSettings(activity)
        loadAdvertisingId(activity)
        XMediatorComponents.preInitializer.run()
        initXMediator(activity, initSettings, callback, mediationCallback)
    }

    /**
     * Skips developer settings and the advertising id, which only the first attempt loads. It
     * reruns the pre-initializer and initXMediator on an IO coroutine.
     */
    private fun retryInit(
        activity: Activity,
        initSettings: InitSettings,
        appKey: String,
        callback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        XMediatorLogger.info(Category.initialization) {
            "Retrying Init XMediator 1.161.0 | AppKey: $appKey | AppVersion: " +
                "${XMediatorComponents.appVersion} | Client version: ${initSettings.clientVersion}"
        }
        CoroutineScope(Dispatchers.IO).launch {
            XMediatorComponents.preInitializer.run()
            initXMediator(
                activity = activity,
                initSettings = initSettings,
                callback = callback,
                mediationCallback = mediationCallback
            )
        }
    }

    private fun logReInitWarning() {
        XMediatorLogger.warning(Category.initialization) {
            "Initialization was called again while a previous one was still in progress"
        }
    }

    /**
     * The override is applied only when the debugging-suite toggle is on. The base test mode is
     * read on every call, after the override.
     */
    internal suspend fun initDeveloperSettings(activity: Activity) {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            DeveloperSettingsHelper.initOverrideTestMode(activity.xMediatorDataStore)
        }
        DeveloperSettingsHelper.initTestMode(activity.xMediatorDataStore)
    }

    /**
     * Delivers the stored success on the caller's thread, then posts the stored mediation result,
     * if any, to the main thread. If no mediation result is stored, only the init result is sent.
     */
    private fun onInitSuccess(
        callback: (InitResult) -> Unit,
        initializer: MediationInitializer,
        mediationCallback: (MediationResult) -> Unit,
        result: InitResult.Success
    ) {
        XMediatorLogger.debug(Category.initialization) { "Mediation Init was called again, with same key" }
        callback(result)
        CoroutineScope(Dispatchers.Main).launch {
            initializer.initState.mediationResult?.let { mediationCallback(it) }
        }
    }

    /**
     * Retrieval runs on IO, and the value is registered under the lowercase enum name as its key.
     */
    private suspend fun loadAdvertisingId(activity: Activity) {
        val logger = AdvertisingIdLogger()
        val application = activity.applicationContext as Application
        val advertisingIdData: String = withContext(Dispatchers.IO) {
            AdvertisingIdRetrieveAction(
                application,
                logger
            ).invoke()
        }

        // Locale.US keeps the lowercasing independent of the device locale, so the key does not
        // change with language settings such as Turkish.
        val data: Pair<String, String> = AdIdentifierType.ADS_IFA.name.lowercase(Locale.US) to advertisingIdData
        MemoryLevel.UNSET.apply {
            ProviderRegistry.defaultInstance.register(data)
        }
    }

    /**
     * Builds a fresh XMediatorInitialization for each attempt from the shared components,
     * including the pre-initializer assigned in initialize.
     */
    private fun initXMediator(
        activity: Activity,
        initSettings: InitSettings,
        callback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        // App disabled is recorded as an error, which resets appKey and inProgress, so a later
        // call takes the retry path.
        if (XMediatorToggles.isAppDisabled) {
            XMediatorLogger.debug(Category.initialization) { "App disabled, skipping initialization" }
            val appDisabled = InitResult.Error.AppDisabled
            initState.recordResult(appDisabled)
            callback(appDisabled)
            return
        }
        val test = initSettings.toInitFlags().test
        val verbose = initSettings.toInitFlags().verbose
        val application = activity.application
        // Only a weak reference to the activity is passed on, so the long-running initialization
        // does not keep the activity from being garbage-collected.
        val activityReference = WeakReference(activity)
        val initialization = XMediatorInitialization(
            XMediatorComponents.serializer,
            XMediatorComponents.coroutineContextProvider,
            InitRequestFactory(
                test,
                verbose,
                XMediatorComponents.configRepository,
                XMediatorComponents.deviceInfoRepository,
                XMediatorComponents.appInfoRepository,
                XMediatorComponents.sessionRepository,
                XMediatorComponents.userPropertiesRepository,
                XMediatorComponents.serializer,
                XMediatorComponents.eventTracker,
                XMediatorComponents.adSpaceRepository,
                XMediatorComponents.abTestService
            ),
            XMediatorComponents.networkMonitor,
            XMediatorComponents.installationRepository,
            application,
            activityReference,
            XMediatorComponents.statsRepository,
            XMediatorComponents.devicePropertiesRepository,
            XMediatorComponents.userPropertiesRepository,
            XMediatorComponents.geoRepository,
            XMediatorComponents.adapterRegistry,
            MediationBootstrapper(
                XMediatorComponents.applicationScope,
                XMediatorComponents.mediationFactory,
                XMediatorComponents.adapterInitializer,
                XMediatorComponents.placementRepository,
                XMediatorComponents.placementStore,
                XMediatorComponents.configRepository,
                XMediatorComponents.userPropertiesRepository,
                XMediatorComponents.deviceInfoRepository,
                XMediatorComponents.appInfoRepository,
                test,
                verbose,
                XMediatorComponents.sessionRepository,
                XMediatorComponents.eventTracker
            ),
            AppLifecycleLogger(),
            XMediatorComponents.deviceDataProvider,
            XMediatorComponents.reportingService,
            XMediatorComponents.trackingService,
            XMediatorComponents.waterfallRepository,
            XMediatorComponents.debuggingSuiteRepository,
            XMediatorComponents.configRepository,
            XMediatorComponents.storageCleaner,
            XMediatorComponents.gestureDetector,
            application.xMediatorDataStore,
            XMediatorComponents.eventTracker,
            XMediatorComponents.logUploader,
            XMediatorComponents.notificationService,
            AdapterInfoReporter(
                AdapterInfoCollector(
                    XMediatorComponents.adapterInfoSource,
                    XMediatorComponents.deviceIdSource,
                    XMediatorComponents.installInfoSource
                )
            ),
            XMediatorComponents.sdkVersionsRepository,
            XMediatorComponents.adSpaceRepository,
            XMediatorComponents.preInitializer,
            XMediatorComponents.mediationRegistry,
            XMediatorComponents.privacyRepository,
            XMediatorComponents.userIdRepository,
            XMediatorComponents.crashReporter,
            XMediatorComponents.adQualityService,
            XMediatorComponents.initMetrics
        )
        // State is recorded before the caller is notified, so a callback that reads provider or
        // calls initialize again sees the new result.
        val onInitResult: (InitResult) -> Unit = { result ->
            initState.recordResult(result)
            callback(result)
        }
        // Keeps the latest mediation result so onInitSuccess can replay it to later callers.
        val onMediationResult: (MediationResult) -> Unit = { result ->
            initState.mediationResult = result
            mediationCallback(result)
        }
        // Runs in the initialization's own scope, not in the IO scope this method was called from.
        initialization.scope.launch {
            initialization.initialize(initSettings, onInitResult, onMediationResult)
        }
    }

    /**
     * Per-instance record of the attempt flags, the app key in use and the last results. The flags
     * are atomic; the other fields are plain vars.
     */
    class InitState {
        /**
         * Set only on success and never cleared, so once it is set provider reports INITIALIZED.
         */
        var successResult: InitResult.Success? = null
        /**
         * Null until an error is recorded. Any non-null value, including false, makes provider
         * report FAILED.
         */
        var initFailed: Boolean? = null
        var mediationResult: MediationResult? = null
        /**
         * Holds the key of the current or successful attempt. It is null before the first call and
         * after any error.
         */
        var appKey: String? = null
        /**
         * True from the start of an attempt until an error is recorded. A success leaves it true.
         */
        val inProgress: AtomicBoolean = AtomicBoolean(false)
        /**
         * Set by the first call that reaches the attempt checks and never reset.
         */
        val attempted = AtomicBoolean(false)

        /**
         * Because the when is used as an expression, it must cover every InitResult kind, so a new
         * kind has to be handled here. All three error kinds reset state the same way, and success
         * leaves the flags and key untouched.
         */
        fun recordResult(result: InitResult) {
            return when (result) {
                InitResult.Error.AppDisabled,
                InitResult.Error.ReInit,
                InitResult.Error.RequestFailed -> {
                    appKey = null
                    inProgress.set(false)
                    initFailed = false
                }

                is InitResult.Success -> {
                    successResult = result
                }
            }
        }
    }
}
