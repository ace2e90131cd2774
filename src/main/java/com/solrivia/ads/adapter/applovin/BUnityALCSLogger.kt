/*
 * Only the first call to activate sends anything: a volatile flag is set before the ALCS_LOG event
 * goes out, and the event carries the AppLovin SDK version constant and the package name of the
 * given context, tagged as coming from the AppLovin adapter.
 */
package com.solrivia.ads.adapter.applovin

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.solrivia.mobile.SolriviaMobile
import com.solrivia.mobile.logger.Event
import com.solrivia.mobile.logger.LogSource

/**
 * The AppLovin-side log that the remote flag `alcs_log_enabled` turns on: once active it reports,
 * a single time per process, which AppLovin SDK the adapter runs under in which app.
 */
object BUnityALCSLogger {
    @Volatile
    private var active = false

    fun activate(context: Context) {
        if (active) return
        active = true
        SolriviaMobile.sendEvent(
            Event.ALCS_LOG,
            mapOf("applovin_sdk" to AppLovinSdk.VERSION, "bundle" to context.packageName),
            LogSource.APPLOVIN_ADAPTER,
        )
    }
}
