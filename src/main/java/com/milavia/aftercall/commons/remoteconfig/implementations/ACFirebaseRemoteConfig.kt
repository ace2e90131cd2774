/*
 * Supplies the ac_manager flag from Firebase Remote Config, with a local default of false.
 * Construction sets a one-hour fetch interval and the default, then starts an asynchronous
 * fetch-and-activate whose outcome is only logged through onFetchComplete. acManager reads
 * whatever is active at each call, so reads made before the fetch finishes see the default or
 * earlier activated values.
 */
package com.milavia.aftercall.commons.remoteconfig.implementations

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.remoteconfig.ACRemoteConfig
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ACFirebaseRemoteConfig(private val remoteConfig: FirebaseRemoteConfig) : ACRemoteConfig, KoinComponent {

    private val logger: ACLogger by inject()
    init {

        // Minimum fetch interval of one hour
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Registering false as the default keeps acManager off until a fetched value has been
        // activated.
        val microphoneEnabled = false
        remoteConfig.setDefaultsAsync(mapOf(AC_MANAGER to microphoneEnabled))

        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            onFetchComplete(task, this@ACFirebaseRemoteConfig)
        }
    }

    /**
     * Activated values are checked first, then the defaults; false when neither holds a boolean.
     */
    override val acManager: Boolean
        get() = remoteConfig.getBoolean(AC_MANAGER)

    companion object {

        // On success the task's result is the Boolean from fetchAndActivate: true when newly
        // fetched values were activated, false when the active values were already current. That
        // Boolean is logged as debug text; a failed task logs an error instead.
        private fun onFetchComplete(task: Task<*>, config: ACFirebaseRemoteConfig) {
            if (task.isSuccessful) {
                config.logger.logDebug((task.result as Boolean).toString(), config.getTagName())
            } else {
                config.logger.logError("Fetch FAIL", config.getTagName())
            }
        }

        private const val AC_MANAGER = "ac_manager"
    }

}
