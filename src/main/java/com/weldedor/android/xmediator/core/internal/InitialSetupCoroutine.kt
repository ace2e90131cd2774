/*
 * Runs the SDK start-up steps in a fixed order inside one suspend call and ends by handing the
 * caller's result callbacks to `initializer.startInit`. Device properties are set up first, then
 * the logger runs and developer settings are applied, before the start-up messages are logged.
 * When the CMP toggle is on, the consent store is initialized. If the settings also enable CMP
 * automation, a consent provider is looked up and its status goes to the CMP dispatcher before
 * mediation starts.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class InitialSetupCoroutine(
    private val initializer: MediationInitializer,
    private val activity: Activity,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit,
    private val appKey: String
) {

    suspend fun run() {
        runWithContext(DevicePropertiesInitializerJob(activity, initializer))

        XMediatorComponents.logger.run()

        initializer.initDeveloperSettings(activity)

        // The cast requires `appInfo` to hold a DeviceIdentityProvider; any other type throws
        // ClassCastException here and ends the run.
        if (XMediatorToggles.isCMPEnabled) {
            (XMediatorComponents.appInfo.value as DeviceIdentityProvider).store.init()
        }

        XMediatorLogger.info(Category.initialization) { createXMediatorRunningMessage() }
        XMediatorLogger.debug(Category.initialization) { createAppStateMessage(initializer) }

        if (XMediatorToggles.detectStrictModeViolationsEnabled) {
            StrictModeHelper.applyStrictModePolicies()
        }

        if (XMediatorToggles.isCMPEnabled) {
            // Consent handling runs only when consent information exists and automation is
            // enabled; otherwise it is skipped without logging.
            settings.consentInformation?.takeIf { it.isCMPAutomationEnabled }?.let { consentInfo ->
                val cmpDispatcher = XMediatorComponents.cmpDispatcher.value
                val activityWeakRef = WeakReference(activity)
                val application = activity.application
                val provider = CmpProviderLoader.findProvider()

                // With no provider, the status is logged and the handler receives a result
                // carrying only NoCmpProviderFound, with its other three fields null.
                if (provider == null) {
                    CmpDispatcher.logCmpStatus(CmpResult.Status.NoCmpProviderFound)
                    cmpDispatcher.resultHandler.onCmpResultReceived(
                        CmpResult(CmpResult.Status.NoCmpProviderFound, null, null, null)
                    )
                } else {
                    val ctx = CmpDispatcher.CMPProviderContext(
                        activityWeakRef,
                        application,
                        provider,
                        consentInfo
                    )

                    // The status returned here is used only when the provider says ads cannot be
                    // requested yet.
                    val pendingStatus = CmpDispatcher.logCmpResult(ctx)

                    // A provider that already allows ad requests is reported as CanRequestAds
                    // instead of the pending status.
                    if (provider.canRequestAds(activityWeakRef, application)) {
                        cmpDispatcher.processConsent(ctx, CmpResult.Status.CanRequestAds)
                    } else {
                        cmpDispatcher.processConsent(ctx, pendingStatus)
                    }
                }
            }
        }

        // Reached after any consent processing above has been dispatched, so mediation init always
        // follows the CMP step.
        initializer.startInit(
            activity = activity,
            initSettings = settings,
            onInitResult = onInitResult,
            initMediationLifecycle = onMediationResult
        )
    }

    private fun createXMediatorRunningMessage(): String {
        return "Running XMediator 1.161.0 | AppKey: $appKey | AppVersion: ${XMediatorComponents.sdkVersion.value} | Client version: ${settings.clientVersion}"
    }

    private fun createAppStateMessage(initializer: MediationInitializer): String {
        return "App is in ${describeAppState(initializer)}"
    }

    private fun describeAppState(initializer: MediationInitializer): String {
        // Lifecycle states are ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so
        // only STARTED and RESUMED count as foreground.
        return if (ProcessLifecycleOwner.get().lifecycle.currentState < Lifecycle.State.STARTED) "background" else "foreground"
    }
}
