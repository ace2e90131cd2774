/*
 * Builds the name from the device's manufacturer and model again on every read.
 */
package app.device

import android.os.Build

/**
 * This device as other devices see it on the local network.
 */
object DeviceInfo {
    val deviceName: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"
}
