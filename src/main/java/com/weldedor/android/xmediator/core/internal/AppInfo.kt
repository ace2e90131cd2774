/*
 * Carries app identity for Gson serialization under snake_case keys, with platform always set to
 * "android".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class AppInfo(appKey: String, bundleId: String, appVersion: String) {
    @SerializedName("app_key")
    private val appKey: String = appKey

    @SerializedName("platform")
    private val platform = "android"

    @SerializedName("bundle_id")
    private val bundleId: String = bundleId

    @SerializedName("app_version")
    private val appVersion: String = appVersion
}
