package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One log line as the remote log endpoint takes it. */
@Serializable
internal data class LogEntry(
    @SerialName("ts") val ts: Long,
    @SerialName("level") val level: String,
    @SerialName("category") val category: String,
    @SerialName("session_id") val sessionId: String,
    @SerialName("user_id") val userId: String,
    @SerialName("message") val message: String,
)

/** The app part of a remote log request. */
@Serializable
internal data class LogApp(
    @SerialName("app_key") val appKey: String,
    @SerialName("app_version") val appVersion: String,
    @SerialName("platform") val platform: String,
    @SerialName("sdk_version") val sdkVersion: String?,
    @SerialName("enabled") val enabled: Boolean,
    @SerialName("debug") val debug: Boolean,
)

/** The device part of a remote log request. */
@Serializable
internal data class LogDevice(
    @SerialName("type") val type: String?,
    @SerialName("os") val os: String?,
    @SerialName("country") val country: String?,
    @SerialName("language") val language: String?,
    @SerialName("make") val make: String?,
    @SerialName("model") val model: String?,
    @SerialName("network_info") val networkInfo: String?,
    @SerialName("resettable_device_id") val resettableDeviceId: String?,
    @SerialName("device_id") val deviceId: String?,
)
