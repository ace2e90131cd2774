/*
 * Fetches the SDK settings and applies them. The InitializationRequestBuilder builds the request
 * parameters, the StatsLoader loads the settings with them, and the result drives
 * XMediatorToggles, logger start-up, blocked placement keys and the segmentation session
 * configuration. A successful run sets the flag exposed as isReady, and later runs return at once.
 * Any exception resets the flag, so the next run retries from the start. Each run that gets past
 * the early return replaces the SettingsHeaderInterceptor registered with TaskRunner with one that
 * holds the current flag.
 */
package com.weldedor.android.xmediator.core.internal

import android.util.Log
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultSettingsService(
    private val remoteSource: InitializationRequestBuilder,
    private val settingsSaver: StatsLoader,
    private val sessionConfigSaver: BlocklistStore,
) : SettingsService {

    private var settingsFetched = false

    override val isReady: Boolean
        get() = settingsFetched

    override suspend fun run() {
        // Returning here also skips re-registering the interceptor, so the one from the successful
        // run stays in place.
        if (settingsFetched) {
            XMediatorLogger.info(LogTags.SDK_CORE) { logSettingsAlreadyFetched() }
            return
        }
        try {
            val params = remoteSource.build()
            val settings = settingsSaver.load(params)
            // The flag is set before the apply steps below; a failure in any of them is caught,
            // and the catch block puts the flag back to false.
            settingsFetched = true
            XMediatorLogger.info(LogTags.SDK_CORE) { logSettingsFetched() }
            XMediatorLogger.debug(LogTags.SDK_CORE) { describeSettings(settings) }

            // Apply the internal toggles received with the settings
            XMediatorToggles.setInternalToggles(settings.toggles)

            // The toggles applied just above decide between starting the logger with the received
            // configuration and calling startWithInitFailed.
            if (XMediatorToggles.isLoggerEnabled) {
                XMediatorLogger.startWith(params.verbose, true, settings.loggersConfiguration)
            } else {
                XMediatorLogger.startWithInitFailed()
            }
            // With the app toggle off, the settings are still fetched and the flag is set, but no
            // placements or session configuration are applied.
            if (XMediatorToggles.isAppEnabled) {
                applyPlacements(settings)
                saveSessionConfig(settings)
            }
        } catch (ex: Exception) {
            settingsFetched = false
            XMediatorLogger.error(LogTags.SDK_CORE) { describeFetchError(ex) }
            // This is also written with android.util.Log directly, separately from
            // XMediatorLogger.
            Log.e("[WeldeDor]", "X3M SDK settings failure. Message: ${ex.message}")
        }
        // Update SettingsHeaderInterceptor with the new settings state
        TaskRunner.removeInterceptorsOfType(SettingsHeaderInterceptor::class)
        // Removing first leaves a single interceptor of this type; after a failure it is
        // registered with false.
        TaskRunner.registerInterceptor(SettingsHeaderInterceptor(settingsFetched))
    }

    private fun applyPlacements(settings: Settings2) {
        // Even with the app toggle on, placements reach the blocklist store only when this toggle
        // is also on.
        if (XMediatorToggles.isUseSettingsPlacementsEnabled) {
            XMediatorLogger.debug(LogTags.SDK_CORE) { logSettingsPlacements(settings) }
            sessionConfigSaver.setBlockedKeys(settings.placements)
        }
    }

    private suspend fun saveSessionConfig(settings: Settings2) {
        // Save the session configuration from settings, if there is one
        settings.segmentationSessionConfiguration?.let { sessionConfig ->
            XMediatorLogger.info(LogTags.SDK_CORE) { logSavingSessionConfig() }
            XMediatorComponents.segmentationConfig.fetchFor(sessionConfig)
        }
    }

    private companion object {
        fun logSettingsAlreadyFetched() = "Settings already fetched."
        fun logSettingsFetched() = "Settings fetched successfully"
        fun logSavingSessionConfig() = "Saving segmentation session configuration from settings"
        fun logSettingsPlacements(settings: Settings2) = "Settings placements: ${settings.placements}"
        fun describeSettings(settings: Settings2) = "Settings: $settings"
        fun describeFetchError(ex: Exception) = "Error fetching settings: $ex"
    }
}
