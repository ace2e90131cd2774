/*
 * Derives a device identifier by hashing the Android ID with MD5 into 32 uppercase hex characters,
 * or returns an empty string when the ID is empty or MD5 is unavailable.
 */
package com.drabenex.xmediator.core.utils

import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal class DeviceInformation(val context: Context) {
    val deviceId: String
        get() {
            var s = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID
            )
            if (TextUtils.isEmpty(s)) return ""

            var produceUniqueId: String? = ""
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(s.toByteArray())
                val messageDigest: ByteArray = digest.digest()
                val hexString = StringBuilder()
                for (messageDigest in messageDigest) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
                    // gives ff rather than ffffffff; the loop then pads a byte like 10 from a to
                    // 0a.
                    var h = Integer.toHexString(0xFF and messageDigest.toInt())
                    while (h.length < 2)
                        h = "0$h"

                    hexString.append(h)
                }
                produceUniqueId = hexString.toString()
            } catch (exception: NoSuchAlgorithmException) {
                exception.printStackTrace()
            }

            // When MD5 was unavailable this uppercases the initial empty string, so the getter
            // returns empty.
            produceUniqueId = produceUniqueId!!.uppercase()
            return produceUniqueId
        }
}
