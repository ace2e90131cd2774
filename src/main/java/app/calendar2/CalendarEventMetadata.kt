/*
 * Holds a calendar event's title plus its start and end times.
 */
package app.calendar2

data class CalendarEventMetadata(val title: String, val startTime: Long, val endTime: Long)
