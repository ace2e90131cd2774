/*
 * Holds one call record, either a system call with a phone number or a VoIP call from an app, and
 * derives a grouping key and display strings from it. The formatted getters all read the raw
 * times, and the duration also reads the current clock. The app icon is @Transient, so Java
 * serialization drops it and it comes back as null.
 */
package com.milavia.aftercall.domain.models

import android.graphics.drawable.Drawable
import com.milavia.aftercall.commons.extensions.formattedTimeWithMeridiem
import com.milavia.aftercall.commons.extensions.formattedToTimeDuration
import java.io.Serializable
import java.util.Date

data class ACCallLog(
    var phoneNumber: String?,
    var phoneType: String? = null,
    var callType: ACCallLogType,
    val startTime: Long?,
    val endTime: Long?,
    var voipAppName: String? = null,
    var voipCaller: String? = null,
    @Transient var voipAppIcon: Drawable? = null,
    var voipAppPackageName: String? = null
) : Serializable {

    /**
     * Example: phoneNumber "123" gives "system_123"; with null or empty number and a null caller,
     * the template prints "null", as in "pkg_null".
     */
    val key: String
        get() {
            return if(phoneNumber.isNullOrEmpty()) {
                "${voipAppPackageName}_${voipCaller}"
            } else {
                "system_${phoneNumber}"
            }
        }

    // Falls back to the time elapsed since the start while the call has not ended yet.
    private fun getDuration(): Long? {
        // Example: start 1000, end 4000 gives 3000; an end with no start yields null.
        return endTime?.let {
            startTime?.let { start -> it - start }
        } ?: startTime?.let {
            Date().time - startTime
        }
    }

    val startTimeFormatted: String?
        get() {
            return startTime?.formattedTimeWithMeridiem()
        }

    val endTimeFormatted: String?
        get() {
            return endTime?.formattedTimeWithMeridiem()
        }

    val durationFormatted: String?
        get() {
            return getDuration()?.formattedToTimeDuration()
        }

    /**
     * Leaves out the icon and package name.
     */
    override fun toString(): String {
        return """
            ACCallLog {
                phoneNumber = $phoneNumber,
                phoneType = $phoneType,
                callType = $callType,
                startTime = $startTime,
                voipAppName = $voipAppName,
                voipCaller = $voipCaller,
                endTime = $endTime
            }
        """.trimIndent()
    }

}
