/*
 * Serializable record of app and SDK identity whose fields are written under snake_case keys;
 * callers normally use the secondary constructor, which fills in the platform and SDK version.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses this serial name as the class discriminator when the type is encoded
 * polymorphically.
 */
@Serializable
@SerialName("com.drabenex.xmediator.core.infrastructure.dto.AppInfoLogDTO")
internal data class AppInfoLogDTO(
    @SerialName("app_key") val appKey: String,
    @SerialName("app_version") val appVersion: String,
    @SerialName("bundle_id") val bundleId: String,
    val platform: String,
    @SerialName("sdk_version") val sdkVersion: String,
    @SerialName("client_version") val clientVersion: String?,
    val test: Boolean,
    val verbose: Boolean,
) {
    /**
     * Fixes platform to "android" and sdkVersion to the constant below, so call sites pass only
     * app-specific values.
     */
    constructor(
        appKey: String,
        appVersion: String,
        bundleId: String,
        clientVersion: String?,
        test: Boolean,
        verbose: Boolean,
    ) : this(
        appKey = appKey,
        appVersion = appVersion,
        bundleId = bundleId,
        platform = "android",
        sdkVersion = "1.161.0",
        clientVersion = clientVersion,
        test = test,
        verbose = verbose,
    )
}
