/*
 * Opens the Google Mobile Ads ad inspector. It first marks the emulator and this device's id as
 * test devices in the global request configuration. When the inspector reports back, the caller's
 * callback runs, and any error is logged before it.
 */
package com.drabenex.xmediator.mediation.google_ads.utils

import android.content.Context
import android.util.Log
import com.drabenex.xmediator.core.utils.DeviceInformation
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

fun openAdInspector(context: Context, adInspectorClosedCallback: Runnable) {
    val testDevices = listOf(
        AdRequest.DEVICE_ID_EMULATOR,
        DeviceInformation(context).deviceId
    )
    // Builds on the current configuration, so only the list of test device ids changes.
    val requestConfiguration: RequestConfiguration = MobileAds.getRequestConfiguration()
        .toBuilder()
        .setTestDeviceIds(testDevices)
        .build()

    MobileAds.setRequestConfiguration(requestConfiguration)
    MobileAds.openAdInspector(context) {
        openAdInspectorResult(
            runnable = adInspectorClosedCallback,
            error = it
        )
    }
}

private fun openAdInspectorResult(runnable: Runnable, error: AdInspectorError?) {
    if (error != null) {
        Log.e("AdInspector", "Failed to open ad inspector: ${error.message}")
    }
    // Runs on failure as well, so the caller hears back either way.
    runnable.run()
}
