/*
 * Holds one event's fields, built by CalendarImporter from the Android Calendar Provider or parsed
 * ICS.
 */
package app.calendar

import java.util.Date

data class CalendarEvent(
    val uid: String,
    val title: String,
    val description: String,
    val location: String,
    val dtStart: Date,
    val dtEnd: Date?,
    val allDay: Boolean,
    val recurrenceRule: String?,
    val timezone: String
)
