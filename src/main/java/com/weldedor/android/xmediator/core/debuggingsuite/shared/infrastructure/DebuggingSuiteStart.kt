/*
 * Hooks the debugging suite into SDK start through two extension functions on XMediatorComponents:
 * one runs with the init request before it is sent, the other with the init answer. The first
 * hands the SDK's data store to the suite and to DeveloperSettingsHelper, and saves the request.
 * The second saves the app details and the result, and fills testDeviceSettingsRepository. That
 * repository is also what decides whether shake detection starts.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.internal.AppDetails
import com.weldedor.android.xmediator.core.internal.InitRequestBody
import com.weldedor.android.xmediator.core.internal.InitResponseBody
import com.weldedor.android.xmediator.core.internal.TestDeviceSettings
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.internal.xMediatorDataStore
import java.lang.ref.WeakReference

/*
 * The SDK's start as the debugging suite follows it: the stores and the init request before the
 * backend is asked, then the answer.
 */

/**
 * Called with the init request, before it is sent: the suite and the developer settings get the
 * SDK's store (the developer settings reading their test mode values from it), and the suite keeps
 * the request for its own backend call.
 */
internal suspend fun XMediatorComponents.debuggingSuiteInitRequest(request: InitRequestBody) {
    // One store, taken from the application, is handed to both the suite's repository and the
    // developer settings helper.
    val store = requireApplication().xMediatorDataStore
    debuggingSuiteRepository.setDataStore(store)
    DeveloperSettingsHelper.setDataStore(store)
    // The override of test mode is read only when its toggle is on.
    if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
        DeveloperSettingsHelper.initOverrideTestMode(store)
    }
    // Plain test mode is read on every start, after the optional override read, whatever the
    // toggle.
    DeveloperSettingsHelper.initTestMode(store)
    debuggingSuiteRepository.setInitializationRequest(request)
}

/**
 * Called with the init answer, null when the request failed. With the suite enabled it gets the app
 * details and the result; on success the device's test flag is stored, and on a test device the
 * shake detection starts (when its toggle allows).
 */
internal suspend fun XMediatorComponents.debuggingSuiteInitResult(
    response: InitResponseBody?,
    activity: WeakReference<Activity>,
) {
    val suiteEnabled = XMediatorToggles.isDebuggerSuiteEnabled
    if (suiteEnabled) {
        val app = requireApplication()
        // A failing package lookup yields null here, which becomes an empty version string below
        // rather than stopping the start.
        val appVersion = runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull()
        debuggingSuiteRepository.setAppDetails(
            AppDetails(appKey, app.packageName, appVersion.orEmpty(), initSettings.clientVersion, adapterVersionReader.getVersions()),
        )
    }
    // A failed request stops here: no test device flag is stored and no shake detection starts,
    // and with the suite off nothing at all is recorded.
    if (response == null) {
        if (suiteEnabled) debuggingSuiteRepository.setInitializationResult(InitResult.Error.RequestFailed.error())
        return
    }
    // Runs whether or not the suite is enabled; forceTestDevice wins over the backend, so
    // isTestDevice false with forceTestDevice true stores true.
    testDeviceSettingsRepository.fetchForStats(TestDeviceSettings(response.isTestDevice || XMediatorToggles.forceTestDevice))
    if (!suiteEnabled) return
    debuggingSuiteRepository.setInitializationResult(response.success())
    // Logged only when execute returns a network; a null result skips the log.
    getSelectedNetwork.execute()?.let { network ->
        XMediatorLogger.info(Category.debuggingSuite) { "In-App testing enabled with network: $network" }
    }
    // Shake detection needs both the test device flag and the toggle.
    if (testDeviceSettingsRepository.fetchAll() && XMediatorToggles.isDebuggerSuiteShakeDetectionEnabled) {
        oneShakeDetector.start(activity)
    }
}
