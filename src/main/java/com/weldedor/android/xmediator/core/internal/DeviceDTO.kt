/*
 * Copies a Device field for field into a flat record for Gson serialisation, where each property
 * is written under its @SerializedName key, for example deviceType as device_type and xifa as
 * x_ifa.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Only webViewPackage and webViewVersion are nullable; with Gson's default settings a null value
 * is left out of the JSON rather than written as null.
 */
internal data class DeviceDTO(
    @SerializedName("country")val country: String,
    @SerializedName("ua")val ua: String,
    @SerializedName("device_type")val deviceType: String,
    @SerializedName("orientation")val orientation: String,
    @SerializedName("make")val make: String,
    @SerializedName("model")val model: String,
    @SerializedName("os")val os: String,
    @SerializedName("osv")val osv: String,
    @SerializedName("osvr")val osvr: String,
    @SerializedName("hwv")val hwv: String,
    @SerializedName("h")val h: Int,
    @SerializedName("w")val w: Int,
    @SerializedName("ppi")val ppi: Int,
    @SerializedName("ifa")val ifa: String,
    @SerializedName("x_ifa")val xifa: String,
    @SerializedName("connection_type")val connectionType: String,
    @SerializedName("memory_total")val memoryTotal: Int,
    @SerializedName("memory_free")val memoryFree: Int,
    @SerializedName("memory_threshold")val memoryThreshold: Int,
    @SerializedName("language") val language: String,
    @SerializedName("web_view_package") val webViewPackage: String?,
    @SerializedName("web_view_version") val webViewVersion: String?,
    @SerializedName("carrier") val carrier: String,
) {

    companion object Factory {

        /**
         * Arguments are positional and follow the constructor order, so reordering DeviceDTO's
         * parameters without updating this call would silently swap same-typed values such as make
         * and model.
         */
        fun fromDeviceInfo(device: Device) = DeviceDTO(
            device.country,
            device.ua,
            device.deviceType,
            device.orientation,
            device.make,
            device.model,
            device.os,
            device.osv,
            device.osvr,
            device.hwv,
            device.h,
            device.w,
            device.ppi,
            device.ifa,
            device.xifa,
            device.connectionType,
            device.memoryTotal,
            device.memoryFree,
            device.memoryThreshold,
            device.language,
            device.webViewPackage,
            device.webViewVersion,
            device.carrier,
        )
    }
}
