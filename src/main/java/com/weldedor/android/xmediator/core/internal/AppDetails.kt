/*
 * Describes the app and SDK build as a data class whose equality covers only the five constructor
 * fields, while its text and hash also fold in the fixed platform and SDK version.
 */
package com.weldedor.android.xmediator.core.internal

data class AppDetails(
    val appKey: String,
    val bundleId: String,
    val appVersion: String,
    val clientVersion: String?,
    val adapterVersions: Map<String, String>,
) {
    override fun toString(): String {
        return "AppDetails(appKey=$appKey, platform=android, sdkVersion=1.161.0, bundleId=$bundleId, appVersion=$appVersion, clientVersion=$clientVersion, adapterVersions=$adapterVersions)"
    }

    // The fixed platform and SDK version are part of the hash, right after the app key.
    override fun hashCode(): Int {
        var result = appKey.hashCode()
        result = 31 * result + "android".hashCode()
        result = 31 * result + "1.161.0".hashCode()
        result = 31 * result + bundleId.hashCode()
        result = 31 * result + appVersion.hashCode()
        // A null client version adds 0 before the adapter map is mixed in.
        result = 31 * result + (clientVersion?.hashCode() ?: 0)
        result = 31 * result + adapterVersions.hashCode()
        return result
    }
}
