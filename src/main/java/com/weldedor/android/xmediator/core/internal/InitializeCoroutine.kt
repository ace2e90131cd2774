/*
 * Runs SDK initialization as one suspend sequence: it restores persisted state, starts the batch
 * sender, records the collected consent request and sends it through the injected SdkInitializer.
 * On failure it starts the logger in its init-failed mode, flushes metrics, enables error tracking
 * and reports the error. On success it pushes the returned configuration into the initializer's
 * stores and services, reports success, initializes the networks and reports their results. The
 * injected initializer and the XMediatorToggles flags hold the state this code reads and writes,
 * and both callbacks are invoked on initializer.contextProvider.main.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Coroutine class that handles SDK initialization logic.
 */
internal class InitializeCoroutine(
    private val initializer: SdkInitializer,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit,
) {
    /**
     * onInitResult is called once on either path; onMediationResult is called only on success,
     * after onInitResult.
     */
    suspend fun run() {
        initializer.remoteConfigLoader.incrementSessionCount()
        initializer.lifecycleLogger.subscribeToLifecycleEvents()

        initializer.debuggingRepository.setDataStore(initializer.preferencesStore)
        DeveloperSettingsHelper.setDataStore(initializer.preferencesStore)

        // Persisted attribution is loaded before the consent from settings is saved, so the
        // supplied consent is written after the stored one is read.
        initializer.attributionStore.loadFromDataStore(initializer.preferencesStore)
        settings.consentInformation?.let { initializer.attributionStore.saveConsent(it) }
        settings.userProperties?.let { props ->
            initializer.userPropertiesRepository.updateUserProperties(props)
        }
        initializer.sessionUseCase.refresh()

        initializer.batchSender.start()

        // The request is handed to the debugging repository before it is sent, so the debugger
        // sees it even when init fails.
        val initRequest = initializer.initHelper.collectConsent()

        initializer.debuggingRepository.setInitializationRequest(initRequest)

        val result = initializer.requestInit(initRequest)

        // This runs only after requestInit has returned, on both the success and failure paths.
        if (XMediatorToggles.isCleanSavedIsChildDirectedEnabled) {
            initializer.attributionStore.clearConsent()
        }
        val appDetails = initializer.appDetails
        if (XMediatorToggles.isDebuggerSuiteEnabled) {
            initializer.debuggingRepository.setAppDetails(appDetails)
        }

        when (result) {
            is Either.Error -> {
                // The logger is started only while the bidder store has no bidders.
                if (!initializer.bidderStore.hasBidders()) {
                    XMediatorLogger.startWithInitFailed()
                }
                initializer.adMetricsTracker.flush()
                // Error tracking is enabled on both the failure and success paths.
                enableTrackingMonitoring()

                if (XMediatorToggles.isDebuggerSuiteEnabled) {
                    initializer.debuggingRepository.setInitializationResult(result.error.error())
                }
                XMediatorLogger.error(XMediatorMapper.TAG) { formatInitError(result) }
                withContext(initializer.contextProvider.main) {
                    onInitResult(result.error)
                }
                return
            }

            is Either.Success -> {
                val initResult = result.value
                // The device counts as a test device when the server result says so or the
                // forceTestDevice toggle is set.
                initializer.suiteEnabledChecker.update(
                    TestDeviceSettings(initResult.isTestDevice || XMediatorToggles.forceTestDevice),
                )

                if (!initializer.bidderStore.hasBidders()) {
                    XMediatorLogger.startWith(
                        TestModeResolver.resolve(settings).enabled,
                        TestModeResolver.resolve(settings).params,
                        initResult.loggersConfiguration,
                    )
                }

                initializer.logInitSuccess()
                initializer.applyInitResult(settings, initResult)
                enableTrackingMonitoring()


                XMediatorLogger.info(XMediatorMapper.TAG) { initSuccessMessage() }

                initializer.adMetricsTracker.trackMappings(initResult.mappings)
                initializer.appInfoProvider.updateViewability(initResult.viewabilityConfigurations)

                val sessionConfig = initResult.segmentationSessionConfiguration
                // The batch sender is configured only when a session configuration came back and
                // the bidder store has no bidders.
                if (sessionConfig != null && !initializer.bidderStore.hasBidders()) {
                    initializer.batchSender.configure(sessionConfig)
                }

                initializer.startDebuggerSuite(initResult)
                startTestMode(initResult)

                initializer.applyInitConfig(initResult.mmpConfiguration)

                initResult.partners.forEach { partner ->
                    initializer.networkInitNotifier.register(partner.classname)
                }

                // With initCallbackWaitsForAdapters on, networks are initialized here, so
                // onInitResult waits for the adapters; otherwise this is null and the networks are
                // initialized after the callback.
                val mediationResult = when {
                    XMediatorToggles.initCallbackWaitsForAdapters -> {
                        // coroutineScope returns only after every child coroutine started inside
                        // it has finished.
                        coroutineScope {
                            initializer.initializeNetworks(initResult)
                        }
                    }

                    else -> null
                }

                initResult.adRepositoryConfig?.let { adRepositoryConfig ->
                    ServerSideStrategyStore.adRepositoryConfig = adRepositoryConfig
                }
                initializer.waterfallCache.load()

                initResult.cappingConfiguration?.let { cappingConfig ->
                    initializer.cappingStore.updateCappingConfiguration(cappingConfig)
                }

                if (XMediatorToggles.isPurchasesNotifyUnconvertedEnabled) {
                    // Wrapped in coroutineScope, so the success callback also waits for the
                    // purchase retry.
                    coroutineScope { initializer.retryPurchases() }
                }

                withContext(initializer.contextProvider.main) {
                    onInitResult(InitResult.Success(initResult.sessionId))
                }

                // Example: with the toggle off, mediationResult is null, so networks are
                // initialized here, after onInitResult(Success) has been delivered.
                val resultMediation = mediationResult ?: coroutineScope {
                    initializer.initializeNetworks(initResult)
                }

                XMediatorLogger.info(XMediatorMapper.TAG) { formatNetworkResults(resultMediation, initializer) }

                withContext(initializer.contextProvider.main) {
                    onMediationResult(resultMediation)
                }
            }
        }
    }

    // Starts the error tracking components when error tracking is enabled.
    private fun enableTrackingMonitoring() {
        if (XMediatorToggles.trackingErrorEnabled) {
            val errorTracker = initializer.errorTracker
            // getAndSet(true) lets errorTracker.start run only on the first call; the error logger
            // start and the pending-error send run on every call.
            if (!errorTracker.started.getAndSet(true)) {
                errorTracker.start()
            }
            initializer.errorLogger.start()
            val errorReporter = initializer.errorReporter
            // The send is launched in the reporter's own scope and is not awaited, so run carries
            // on immediately.
            errorReporter.scope.launch { errorReporter.sendPendingErrors() }
        }
    }

    private suspend fun startTestMode(initResult: InitConfiguration) {
        // With no ad-quality configuration, nothing is initialized.
        val config = initResult.adQualityConfiguration ?: return
        // initTimeout is read as milliseconds: for example, 5000 becomes a 5-second Duration.
        val timeoutForTestingServices = initResult.initTimeout.toDuration(DurationUnit.MILLISECONDS)
        initializer.adQualityTestingStore.initialize(
            initializer.application,
            AdQualityServiceConfiguration(
                config.name,
                config.classname,
                config.params,
                timeoutForTestingServices,
            ),
            initializer.userPropertiesRepository,
        )
    }

    companion object {
        private fun formatInitError(either: Either<InitResult.Error, InitConfiguration>): String {
            // The cast holds only for an Either.Error; the function is called solely from the
            // Error branch.
            val error = (either as Either.Error).error
            return "Initialization failure: " +
                    "Code=${error.errorCode}, " +
                    "Message=${error.message}"
        }

        private fun initSuccessMessage(): String = "Init finished with success"

        private fun formatNetworkResults(
            mediationResult: MediationResult,
            initializer: SdkInitializer
        ) = "Mediation initialization results: " +
                mediationResult.networks.map { state ->
                    when (state) {
                        is NetworkInitResult.Success -> "${state.name} success"
                        is NetworkInitResult.Failure -> "${state.name} failed with error ${state.error.message}"
                    }
                }
    }
}
