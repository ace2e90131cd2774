package com.milavia.aftercall.commons.extensions

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Long.formattedDate(): String {
    return try {
        val instance = Calendar.getInstance()
        instance.timeInMillis = this
        // A timestamp on a Monday in March gives e.g. "Mon 3, Mar" in the default locale.
        "${instance.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())} " +
            "${instance.get(Calendar.DAY_OF_MONTH)}, " +
            "${instance.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())}"
    } catch (e: Exception) {
        ACLogger.logWarning("Error formattedDate $this error ${e.printStackTrace()}", getTagName())
        ""
    }
}

/**
 * Formats as 24-hour "HH:mm" in the default locale; returns null if formatting throws.
 */
fun Long.formattedTime(): String? {
    return try {
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(this))
    } catch (e: Exception) {
        ACLogger.logWarning("Error formattedTime $this error ${e.printStackTrace()}", getTagName())
        null
    }
}

/**
 * Formats as 12-hour "hh:mm a", e.g. 14:05 gives "02:05 PM"; returns null if formatting
 * throws.
 */
fun Long.formattedTimeWithMeridiem(): String? {
    return try {
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(this))
    } catch (e: Exception) {
        ACLogger.logWarning("Error formattedTime $this error ${e.printStackTrace()}", getTagName())
        null
    }
}

/**
 * Builds a compact duration, dropping leading zero units: 3,725,000 ms gives "1h  2m  5s" and
 * 65,000 ms gives " 1m  5s".
 */
fun Long.formattedToTimeDuration(): String {
    return try {
        // Hours wrap at 24, so durations of a day or more lose their whole days: 25 hours
        // shows as "1h".
        val hours = TimeUnit.MILLISECONDS.toHours(this).toInt() % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this).toInt() % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this).toInt() % 60
        // The "%2d" width pads single-digit minutes and seconds with a space, not a zero.
        when {
            hours > 0 -> String.format(Locale.getDefault(), "%dh %2dm %2ds", hours, minutes, seconds)
            minutes > 0 -> String.format(Locale.getDefault(), "%2dm %2ds", minutes, seconds)
            seconds >= 0 -> String.format(Locale.getDefault(), "%2ds", seconds)
            else -> ""
        }
    } catch (e: Exception) {
        ACLogger.logWarning("Error formattedToTimeDuration $this error ${e.printStackTrace()}", getTagName())
        ""
    }
}

/**
 * True when the time is at least 3,600,000 ms (one hour) in the past; a timestamp in the future
 * always gives false.
 */
fun Long.isOneHourOrMoreBeforeNow(): Boolean {
    return try {
        System.currentTimeMillis() - this >= 3600000
    } catch (e: Exception) {
        ACLogger.logWarning("Error isOneHourOrMoreBeforeNow $this error ${e.printStackTrace()}", getTagName())
        false
    }
}
