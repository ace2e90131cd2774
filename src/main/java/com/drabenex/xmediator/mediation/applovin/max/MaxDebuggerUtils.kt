package com.drabenex.xmediator.mediation.applovin.max

import android.content.Context

import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogTags

/**
 * Utility functions to show the MAX Mediation Debugger and Creative Debugger.
 */

fun openMediationDebugger(context: Context) {
    // Returns null when the AppLovin SDK has not been created yet; in that case only a warning is
    // logged and no debugger opens.
    val appLovinSdk = AppLovinSdk.getInstance(context)
    if (appLovinSdk != null)
        appLovinSdk.showMediationDebugger()
    else
        XMediatorLogger.warning(LogTags.MAX_TAG) { creativeDebuggerErrorMessage() }
}

fun openCreativeDebugger(context: Context) {
    val appLovinSdk = AppLovinSdk.getInstance(context)
    if (appLovinSdk != null) {
        // The creative debugger must be enabled in the SDK settings before it is shown, so this
        // flag is set on every call.
        appLovinSdk.settings.isCreativeDebuggerEnabled = true
        appLovinSdk.showCreativeDebugger()
    } else
        XMediatorLogger.warning(LogTags.MAX_TAG) { creativeDebuggerErrorMessage() }
}

/** The warning given when a debugger is asked for before MAX's SDK exists. */
fun creativeDebuggerErrorMessage(): String =
    "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
