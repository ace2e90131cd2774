package com.milavia.aftercall.commons.remoteconfig.implementations

import O2.h0_2
import U6.d_2
import U6.f_2
import U6.l_2
import U6.m
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.remoteconfig.ACRemoteConfig
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import l6.i_2
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ACFirebaseRemoteConfig(private val remoteConfig: f_2) : ACRemoteConfig, KoinComponent {

    private val logger: ACLogger by inject()
    init {

        // Minimum fetch interval of one hour
        val configSettings = l_2().apply {
            b = 3600
        }
        val configSetting = m(configSettings)

        Tasks.call(remoteConfig.c , h0_2(2, remoteConfig, configSetting))
        // The flag defaults to off whenever no remote value has been fetched or activated.
        val microphoneEnabled = false
        val defaults: Map<String, Any> = mapOf(AC_MANAGER to microphoneEnabled)

        // Defaults are stored as strings inside a JSON container
        val stringDefaults = HashMap<String, String>()
        for ((key, value) in defaults) {
            if (value is ByteArray) {
                stringDefaults[key] = String(value)
                continue
            }
            stringDefaults[key] = value.toString()
        }
        val defaultsContainer: V6.f_2? = try {
            val containerBuilder = V6.f_2.c()
            containerBuilder.a = JSONObject(stringDefaults)
            containerBuilder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult<Void?>(null)
            null
        }
        if (defaultsContainer != null) {
            remoteConfig.f.d(defaultsContainer).onSuccessTask(i_2.INSTANCE, d_2(0))
        }

        // Fetches and activates remote values; the result is only logged.
        remoteConfig.a().addOnCompleteListener { task ->
            onFetchComplete(task, this@ACFirebaseRemoteConfig)
        }
    }

    override val acManager: Boolean
        get() {
            // Activated values are checked first, then the defaults
            val handler = remoteConfig.h
            val activatedCache = handler.c
            val activatedValue = V6.i_2.b(activatedCache, AC_MANAGER)
            val falsePattern = V6.i_2.f
            val truePattern = V6.i_2.e
            if (activatedValue != null) {
                if (truePattern.matcher(activatedValue).matches()) {
                    // Reports which key and config were used when an activated value is read.
                    handler.a(AC_MANAGER, activatedCache.c())
                    return true
                }
                if (falsePattern.matcher(activatedValue).matches()) {
                    handler.a(AC_MANAGER, activatedCache.c())
                    return false
                }
            }
            val defaultValue = V6.i_2.b(handler.d, AC_MANAGER)
            if (defaultValue != null) {
                if (truePattern.matcher(defaultValue).matches()) {
                    return true
                }
                if (falsePattern.matcher(defaultValue).matches()) {
                    return false
                }
            }
            // Reached when neither source holds a parseable boolean; returns false.
            V6.i_2.c(AC_MANAGER, "Boolean")
            return false
        }

    companion object {

        private fun onFetchComplete(task: Task<*>, config: ACFirebaseRemoteConfig) {
            if (task.isSuccessful) {
                config.logger.logDebug((task.result as Boolean).toString(), getTagName(config))
            } else {
                config.logger.logError("Fetch FAIL", getTagName(config))
            }
        }

        private const val AC_MANAGER = "ac_manager"
    }

}
