/*
 * Holds the app, SDK, device and consent details shown on the app info screen, plus a placeholder
 * used until real data exists.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.api.entities.ConsentInformation

data class AppInfoUI(
    val appKey: String,
    val sdkVersion: String,
    val bundleId: String,
    val appVersion: String,
    val unityPackageVersion: String?,
    val ifa: String,
    val xIfa: String,
    val userId: String,
    val consentInformation: ConsentInformation,
    val debugSetting: String
) {
    companion object {
        /**
         * Every string field is "N/D", the Unity package version is null and consent holds two
         * nulls; the view model starts from this, and AppInfoNotInitialized emits it once and
         * completes.
         */
        internal fun noData() = AppInfoUI(
            appKey = "N/D",
            sdkVersion = "N/D",
            bundleId =  "N/D",
            appVersion = "N/D",
            unityPackageVersion = null,
            ifa = "N/D",
            xIfa = "N/D",
            userId = "N/D",
            consentInformation = ConsentInformation(null, null),
            debugSetting = "N/D"
        )
    }
}
