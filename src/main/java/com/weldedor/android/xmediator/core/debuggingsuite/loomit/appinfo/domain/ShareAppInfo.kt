/*
 * Builds a Gson-serializable snapshot of app and consent details from an AppInfoUI, for sharing.
 * Because the constructors are private, instances can only be made through the from factories.
 * from copies each field across, mapping xIfa to xifa and ifa to idfa. Consent becomes a nested
 * object, or null when none of its three values is set.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI

/**
 * The SerializedName annotations fix the JSON keys, so renaming a property does not change the
 * output; the consentInfomation key is emitted exactly as written.
 */
class ShareAppInfo private constructor(
    @SerializedName("appKey") val appKey: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("sdkVersion") val sdkVersion: String?,
    @SerializedName("unityPackageVersion") val unityPackageVersion: String?,
    @SerializedName("xifa") val xifa: String?,
    @SerializedName("bundleId") val bundleId: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("idfa") val idfa: String?,
    @SerializedName("consentInfomation") val consentInfomation: ConsentShareInfo?,
    @SerializedName("debugSetting") val debugSetting: String?,
) {
    companion object {
        /**
         * Every value passes through unchanged, and nulls stay null.
         */
        fun from(appInfoUI: AppInfoUI) =
            ShareAppInfo(
                appKey = appInfoUI.appKey,
                appVersion = appInfoUI.appVersion,
                sdkVersion = appInfoUI.sdkVersion,
                unityPackageVersion = appInfoUI.unityPackageVersion,
                xifa = appInfoUI.xIfa,
                bundleId = appInfoUI.bundleId,
                userId = appInfoUI.userId,
                idfa = appInfoUI.ifa,
                consentInfomation = ConsentShareInfo.from(appInfoUI.consentInformation),
                debugSetting = appInfoUI.debugSetting,
            )
    }

    class ConsentShareInfo private constructor(
        @SerializedName("hasUserConsent") val hasUserConsent: Boolean?,
        @SerializedName("doNotSell") val doNotSell: Boolean?,
        @SerializedName("isChildDirected") val isChildDirected: Boolean?,
    ) {
        companion object {
            fun from(consentInformation: ConsentInformation) =
                if (consentInformation.hasUserConsent == null && consentInformation.doNotSell == null && consentInformation.isChildDirected == null) {
                    null
                } else {
                    ConsentShareInfo(
                        hasUserConsent = consentInformation.hasUserConsent,
                        doNotSell = consentInformation.doNotSell,
                        isChildDirected = consentInformation.isChildDirected,
                    )
                }
        }
    }
}
