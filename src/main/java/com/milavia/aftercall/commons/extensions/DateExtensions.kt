/*
 * Gives Date a null hook and gives Calendar a setter that fixes the date and time to the minute.
 */
package com.milavia.aftercall.commons.extensions

import java.util.Calendar
import java.util.Date

fun Date?.ifNull(action: () -> Unit): Date? {
    if (this == null) action.invoke()
    return this
}

fun Calendar.setDateTimeAndGetMillis(
    year: Int,
    month: Int,
    day: Int,
    hour: Int,
    minute: Int
): Long {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.DAY_OF_MONTH, day)
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    // month is zero-based as in Calendar, so 0 is January; seconds and milliseconds are zeroed so
    // results compare by minute.
    return timeInMillis
}
