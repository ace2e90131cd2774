/*
 * Holds one device snapshot (type, OS version, locale, hardware, connection type and two
 * identifiers) as an immutable kotlinx-serialization record whose JSON keys are the snake_case
 * names given on each field.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName is the type name the serializer writes when this class is encoded
 * polymorphically.
 */
@Serializable
@SerialName("com.drabenex.xmediator.core.infrastructure.dto.DeviceInfoLogDTO")
internal data class DeviceInfoLogDTO(
    @SerialName("device_type") val deviceType: String,
    @SerialName("os_version") val osVersion: String,
    @SerialName("country") val country: String,
    @SerialName("language") val language: String,
    @SerialName("make") val make: String,
    @SerialName("model") val model: String,
    @SerialName("connection_type") val connectionType: String,
    @SerialName("xifa") val xifa: String,
    @SerialName("ifa") val ifa: String,
)
