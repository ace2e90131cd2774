/*
 * Converts calendar events between biweekly VEvent objects, the app's CalendarEvent model and
 * Android CalendarContract ContentValues. Recurrence travels between them as a semicolon-separated
 * KEY=VALUE string: recurrenceToString builds it when a VEvent is read, and parseRecurrence
 * rebuilds a Recurrence when a VEvent is written back. Missing end times get the same defaults on
 * every path: one day after the start for all-day events, one hour for timed ones. Reading a
 * VEvent returns null and logs on failure, while writing one skips a recurrence rule it cannot
 * parse.
 */
package app.calendar

import android.content.ContentValues
import android.provider.CalendarContract
import biweekly.component.VEvent
import biweekly.property.DateEnd
import biweekly.property.DateStart
import biweekly.property.Description
import biweekly.property.Location
import biweekly.property.RecurrenceRule
import biweekly.property.Summary
import biweekly.property.Uid
import biweekly.util.DayOfWeek
import biweekly.util.Frequency
import biweekly.util.ICalDate
import biweekly.util.Recurrence
import app.log.AdLog
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Checks in a fixed order: an explicit DTEND wins, then all-day events get one day even if a
 * DURATION is present, then DURATION, and otherwise one hour. Example: a timed start at 10:00 with
 * no end and no duration yields 11:00.
 */
fun resolveEndDate(event: VEvent, allDay: Boolean, start: Date): Date {
    return when {
        event.dateEnd != null -> Date(event.dateEnd.value.time)
        allDay -> Date(start.time + TimeUnit.DAYS.toMillis(1))
        event.duration != null -> {
            val duration = event.duration.value
            Date(start.time + duration.toMillis())
        }
        else -> Date(start.time + TimeUnit.HOURS.toMillis(1))
    }
}

/**
 * Each present field is appended with a trailing ';' and the last one is trimmed at the end, so
 * frequency WEEKLY with interval 2 and days Monday and Wednesday gives
 * FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE.
 */
fun recurrenceToString(rrule: Recurrence): String {
    val sb = StringBuilder()
    sb.append("FREQ=${rrule.frequency};")
    rrule.interval?.let { sb.append("INTERVAL=${it};") }
    rrule.count?.let { sb.append("COUNT=${it};") }
    rrule.until?.let {
        // Spaces and colons are stripped from the date's toString form before it is written.
        val untilStr = it.toString().replace(" ", "").replace(":", "")
        sb.append("UNTIL=${untilStr};")
    }
    if (rrule.byMonth.isNotEmpty()) {
        sb.append("BYMONTH=${rrule.byMonth.joinToString(",")};")
    }
    if (rrule.byMonthDay.isNotEmpty()) {
        sb.append("BYMONTHDAY=${rrule.byMonthDay.joinToString(",")};")
    }
    // Only the weekday of each entry is written, so a week number on an entry does not appear in
    // the output.
    val byDayList = rrule.byDay.mapNotNull { day ->
        when (day.day) {
            DayOfWeek.MONDAY -> "MO"
            DayOfWeek.TUESDAY -> "TU"
            DayOfWeek.WEDNESDAY -> "WE"
            DayOfWeek.THURSDAY -> "TH"
            DayOfWeek.FRIDAY -> "FR"
            DayOfWeek.SATURDAY -> "SA"
            DayOfWeek.SUNDAY -> "SU"
            else -> null
        }
    }
    if (byDayList.isNotEmpty()) {
        sb.append("BYDAY=${byDayList.joinToString(",")};")
    }
    return sb.toString().trimEnd(';')
}

/**
 * The builder starts as DAILY, which stays in effect when FREQ is absent or unrecognised. Parts
 * without exactly one '=' are skipped. Keys are matched case-insensitively, but BYDAY day codes
 * must be uppercase to match the pattern.
 */
fun parseRecurrence(s: String): Recurrence {
    val parts = s.split(";")
    val builder = Recurrence.Builder(Frequency.DAILY)
    for (part in parts) {
        val kv = part.split("=")
        if (kv.size != 2) continue
        val key = kv[0].uppercase()
        val value = kv[1]
        when (key) {
            "FREQ" -> builder.frequency(
                when (value.uppercase()) {
                    "DAILY" -> Frequency.DAILY
                    "WEEKLY" -> Frequency.WEEKLY
                    "MONTHLY" -> Frequency.MONTHLY
                    "YEARLY" -> Frequency.YEARLY
                    else -> Frequency.DAILY
                }
            )
            "INTERVAL" -> value.toIntOrNull()?.let { builder.interval(it) }
            "COUNT" -> value.toIntOrNull()?.let { builder.count(it) }
            "UNTIL" -> {
                // Only the date part of UNTIL is used (e.g. 20231231T000000Z); the time is midnight UTC
                try {
                    val cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                    val cleanValue = value.replace("T", "").replace("Z", "")

                    // Values shorter than eight characters after removing T and Z are ignored
                    // without logging. Non-numeric digits throw and are logged by the catch below.
                    if (cleanValue.length >= 8) {
                        val year = cleanValue.substring(0, 4).toInt()
                        val month = cleanValue.substring(4, 6).toInt()
                        val day = cleanValue.substring(6, 8).toInt()

                        // Calendar months are zero-based, so month 12 from the string becomes 11
                        // here.
                        cal.set(year, month - 1, day, 0, 0, 0)
                        builder.until(cal.time)
                    }
                } catch (e: Exception) {
                    AdLog.logger.warn(e, "Failed to parse UNTIL value: $value")
                }
            }
            "BYDAY" -> {
                // Parse BYDAY: can be like MO,TU or 1MO,2TU (with week numbers)
                val days = value.split(",")
                for (day in days) {
                    try {
                        // Try to match patterns like: MO, 1MO, -1FR, etc.
                        val pattern = Regex("(-?\\d*)([A-Z]{2})")
                        // find matches anywhere in the entry. For -1FR, group 1 is "-1" and group
                        // 2 is "FR", which gives byDay(-1, FRIDAY). For MO, group 1 is empty.
                        val match = pattern.find(day)
                        if (match != null) {
                            val weekNum = match.groupValues[1]
                            val dayStr = match.groupValues[2]

                            val dayOfWeek = when(dayStr) {
                                "MO" -> DayOfWeek.MONDAY
                                "TU" -> DayOfWeek.TUESDAY
                                "WE" -> DayOfWeek.WEDNESDAY
                                "TH" -> DayOfWeek.THURSDAY
                                "FR" -> DayOfWeek.FRIDAY
                                "SA" -> DayOfWeek.SATURDAY
                                "SU" -> DayOfWeek.SUNDAY
                                else -> null
                            }

                            if (dayOfWeek != null) {
                                if (weekNum.isEmpty()) {
                                    // No week number, just the day
                                    builder.byDay(dayOfWeek)
                                } else {
                                    // Has week number
                                    val week = weekNum.toIntOrNull()
                                    // A bare sign such as "-MO" yields "-", which does not parse
                                    // as an integer, so the entry is dropped.
                                    if (week != null) {
                                        builder.byDay(week, dayOfWeek)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AdLog.logger.warn(e, "Failed to parse BYDAY value: $day")
                    }
                }
            }
            "BYMONTH" -> {
                // Parse BYMONTH: comma-separated list of months
                val months = value.split(",")
                for (month in months) {
                    // Entries that are not integers are skipped individually, so "1,x,3" adds
                    // months 1 and 3.
                    month.toIntOrNull()?.let { builder.byMonth(it) }
                }
            }
            "BYMONTHDAY" -> {
                // Parse BYMONTHDAY: comma-separated list of days of the month
                val days = value.split(",")
                for (day in days) {
                    day.toIntOrNull()?.let { builder.byMonthDay(it) }
                }
            }
        }
    }
    return builder.build()
}

/**
 * Returns null when DTSTART is missing or when any step throws, so callers must handle both cases
 * the same way.
 */
fun VEvent.toCalendarEvent(): CalendarEvent? {
    return try {
        val dtStart = dateStart?.value
        if (dtStart == null) return null
        val start = Date(dtStart.time)
        // A DTSTART holding only a date, with no time part, marks the event as all-day. That flag
        // then drives the end-date default.
        val isAllDay = !dtStart.hasTime()

        val recurrenceRuleStr = recurrenceRule?.value?.let { rule ->
            recurrenceToString(rule)
        }
        AdLog.logger.info("Found recurrence rule: $recurrenceRuleStr")

        // Extract timezone, falling back to the default on errors
        val timezone = try {
            // Get the timezone_id parameter from DateStart
            dateStart?.parameters?.timezoneId?.takeIf { it.isNotBlank() }
                ?: java.util.TimeZone.getDefault().id
        } catch (e: Exception) {
            AdLog.logger.warn(e, "Failed to get timezone parameter, using default")
            java.util.TimeZone.getDefault().id
        }

        AdLog.logger.info("Converting VEvent to CalendarEvent: ${summary?.value}, timezone: $timezone")

        CalendarEvent(
            uid = uid?.value ?: UUID.randomUUID().toString(),
            title = summary?.value ?: "",
            description = description?.value ?: "",
            location = location?.value ?: "",
            dtStart = start,
            dtEnd = resolveEndDate(this, isAllDay, start),
            allDay = isAllDay,
            recurrenceRule = recurrenceRuleStr,
            timezone = timezone
        )
    } catch (e: Exception) {
        AdLog.logger.error(e, "Failed to convert VEvent to CalendarEvent: ${e.message}")
        null
    }
}

/**
 * dtEnd may be null on the model, so the defaults from resolveEndDate are repeated here.
 * calendarId is written as given.
 */
fun CalendarEvent.toContentValues(calendarId: Long): ContentValues {
    return ContentValues().apply {
        put(CalendarContract.Events.DTSTART, dtStart.time)
        put(CalendarContract.Events.ALL_DAY, if (allDay) 1 else 0)

        // For all-day events, set end to next day if not provided
        val endTime = dtEnd ?: if (allDay) {
            Date(dtStart.time + TimeUnit.DAYS.toMillis(1))
        } else {
            Date(dtStart.time + TimeUnit.HOURS.toMillis(1))
        }
        put(CalendarContract.Events.DTEND, endTime.time)

        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, description)
        put(CalendarContract.Events.EVENT_LOCATION, location)
        recurrenceRule?.let {
            // RRULE is written only for a non-blank rule. Blank or null rules leave the column
            // unset, so the event is stored as non-recurring.
            if (it.isNotBlank()) put(CalendarContract.Events.RRULE, it)
        }
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        // Use the timezone from the event or default
        val eventTimezone = timezone.ifBlank { java.util.TimeZone.getDefault().id }
        put(CalendarContract.Events.EVENT_TIMEZONE, eventTimezone)
    }
}

fun CalendarEvent.toVEvent(): VEvent {
    // Inside apply, unqualified uid, description, location and recurrenceRule resolve to the
    // VEvent's properties. The this@toVEvent labels select the CalendarEvent's values instead.
    return VEvent().apply {
        uid = Uid(this@toVEvent.uid)
        summary = Summary(title)
        description = Description(this@toVEvent.description)
        location = Location(this@toVEvent.location)

        if (allDay) {
            // Passing false marks the value as date-only, so all-day events are written without a
            // time. That keeps toCalendarEvent's hasTime check reading them back as all-day.
            dateStart = DateStart(ICalDate(dtStart, false), false)
            val end = dtEnd ?: Date(dtStart.time + TimeUnit.DAYS.toMillis(1))
            dateEnd = DateEnd(ICalDate(end, false), false)
        } else {
            dateStart = DateStart(ICalDate(dtStart))
            // Timed events get DTEND only when the model has one. Reading the VEvent back then
            // falls through to resolveEndDate's one-hour default.
            dtEnd?.let { dateEnd = DateEnd(ICalDate(it)) }
        }

        this@toVEvent.recurrenceRule?.takeIf { it.isNotBlank() }?.let {
            // The rule string is parsed with parseRecurrence, and any exception only drops the
            // recurrence; the rest of the event is still returned.
            try {
                val rrule = parseRecurrence(it)
                this.recurrenceRule = RecurrenceRule(rrule)
            } catch (e: Exception) {
                AdLog.logger.warn(e, "Skipping invalid recurrence rule: $it")
            }
        }
    }
}
