package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.talnevia.elysiumsdk.IntegrationSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Orchestrates Talnevia-driven forced updates: waits for the remote config, checks the installed
 * version against it, gates on the store actually offering the update, and shows the blocking
 * dialog.
 *
 * Usage (tied to a lifecycle, e.g. in a Compose DisposableEffect):
 *     val manager = remember { ForceUpdateManager() }
 *     DisposableEffect(Unit) {
 *         manager.check(activity, scope)
 *         onDispose { manager.cancel() }
 *     }
 */
class ForceUpdateManager(
    // How long to wait for the remote config to finish loading before giving up.
    private val configTimeoutMs: Long = DEFAULT_CONFIG_TIMEOUT_MS,
    // Poll interval while waiting for the remote config.
    private val configPollIntervalMs: Long = DEFAULT_CONFIG_POLL_INTERVAL_MS,
    // Defaults to the active Talnevia payload.
    private val configProvider: () -> ForceUpdateConfig? = {
        if (IntegrationSDK.getTalneviaApiInfo() != null) {
            ForceUpdateConfig(
                IntegrationSDK.getMinimumAppVersion(),
                IntegrationSDK.getForceUpdateDate(),
                IntegrationSDK.getStorePage(),
            )
        } else {
            null
        }
    },
    // Defaults to asking Play whether a newer version is offered.
    private val storeHasUpdate: suspend (Activity) -> Boolean = { activity -> PlayStoreUpdate.isAvailable(activity) },
) {
    private var job: Job? = null
    private var dialog: AlertDialog? = null

    companion object {
        private const val TAG = "ForceUpdateManager"
        const val DEFAULT_CONFIG_TIMEOUT_MS = 15_000L
        const val DEFAULT_CONFIG_POLL_INTERVAL_MS = 500L
    }

    /** True while the blocking update dialog is on screen. */
    fun isBlocking(): Boolean = dialog?.isShowing == true

    /**
     * Starts the check. Safe to call on every resume: it no-ops while the dialog is on screen,
     * and otherwise cancels any pending check and starts a new one.
     */
    fun check(activity: Activity, scope: CoroutineScope) {
        // Returning early keeps a second dialog from being stacked on the first, and keeps the
        // reference to the one on screen from being lost.
        if (isBlocking()) return
        // Only the latest check may run. A superseded check could otherwise show a dialog for an
        // activity that has since been replaced.
        job?.cancel()
        job = scope.launch {
            val config = awaitConfig()
            if (config == null) {
                Log.d(TAG, "check() Talnevia config unavailable, skipping")
                return@launch
            }

            val forced = ForceUpdateChecker.isForcedUpdateRequired(
                activity,
                config.minimumAppVersion,
                config.forceUpdateDate,
            )
            if (!forced) return@launch

            // Talnevia says the version is too old. Only force the user to update when the store
            // actually offers a newer version: otherwise there is nothing they could do about it,
            // so we stay out of the way.
            val offered = storeHasUpdate(activity)
            if (!offered) {
                Log.d(TAG, "check() update required but the store does not offer it yet, skipping")
                return@launch
            }

            // The config wait and the store query both suspend, so the activity may have finished
            // by now. Showing a dialog on a finishing or destroyed activity fails. isBlocking() is
            // checked again in case a dialog appeared meanwhile.
            if (activity.isFinishing || activity.isDestroyed || isBlocking()) return@launch
            Log.i(TAG, "check() forcing update [min=${config.minimumAppVersion}, date=${config.forceUpdateDate}]")
            dialog = ForceUpdateDialog.show(activity, config.storePage)
        }
    }

    /** Cancels a pending check. The open dialog (if any) is left on screen. */
    fun cancel() {
        // The dialog reference is kept, so isBlocking() still reports an open dialog after cancel.
        job?.cancel()
        job = null
    }

    // Polls for the config for up to configTimeoutMs.
    private suspend fun awaitConfig(): ForceUpdateConfig? {
        // The first call is made before any delay, so an already loaded config costs no wait.
        var config = configProvider()
        var waited = 0L
        // Only delay time is counted, not time spent inside configProvider. With the defaults of
        // 15000 / 500 this makes at most 30 waits and 31 provider calls.
        while (config == null && waited < configTimeoutMs) {
            delay(configPollIntervalMs)
            waited += configPollIntervalMs
            config = configProvider()
        }
        return config
    }
}
