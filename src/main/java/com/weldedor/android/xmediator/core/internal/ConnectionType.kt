/*
 * Lists the device's connection kinds: none, Wi-Fi, each mobile generation from 2G to 5G, and
 * unknown mobile.
 */
package com.weldedor.android.xmediator.core.internal

/** The kind of connection the device has, as sent with requests ("connection_type"). */
enum class ConnectionType {
    UNAVAILABLE,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    MOBILE_UNKNOWN,
}
