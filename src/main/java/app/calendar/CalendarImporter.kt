/*
 * Imports ICS calendar data into the Android Calendar Provider and reads single provider events
 * back as CalendarEvent. importIcs streams parsed events into a buffer and hands it to
 * processChunk in chunks. processChunk picks a writable calendar for each chunk, inserts the chunk
 * through insertBatch, and falls back to one insert per event if the batch throws. readEvent is
 * independent of the import path and maps one provider row to a CalendarEvent, or null.
 */
package app.calendar

import timber.log.Timber
import android.content.ContentProviderOperation
import android.content.Context
import android.content.OperationApplicationException
import android.net.Uri
import android.os.RemoteException
import android.provider.CalendarContract
import biweekly.io.text.ICalReader
import java.io.InputStream
import java.util.Date
import java.util.TimeZone

class CalendarImporter(private val context: Context) {

    companion object {
        /**
         * Largest chunk sent to processChunk; 450 converted events go out as chunks of 200, 200
         * and a final 50.
         */
        private const val BATCH_INSERT_CHUNK = 200
    }

    /**
     * Parses an ICS stream with biweekly's ICalReader and imports its events in chunks.
     */
    fun importIcs(inputStream: InputStream) {
        try {
            ICalReader(inputStream).use { reader ->
                val buffer = arrayListOf<CalendarEvent>()
                // Counts only events that converted and were buffered, so the buffer size always
                // equals parsedCount modulo 200.
                var parsedCount = 0
                while (true) {
                    // readNext yields the next calendar in the stream and null at the end, which
                    // ends the loop.
                    val ical = reader.readNext() ?: break
                    for (ve in ical.events) {
                        // Past this many events, the pending buffer is flushed before every event
                        if (parsedCount >= 5000) {
                            // At exactly 5000 the buffer was just flushed empty, so this call only
                            // logs a skip; after that each event ends up in its own one-event
                            // chunk, with its own calendar lookup and batch.
                            processChunk(buffer)
                            buffer.clear()
                        }
                        try {
                            // A null conversion result is dropped and not counted.
                            ve.toCalendarEvent()?.let {
                                buffer.add(it)
                                parsedCount++
                                if (buffer.size >= BATCH_INSERT_CHUNK) {
                                    processChunk(buffer)
                                    buffer.clear()
                                }
                            }
                        } catch (e: Exception) {
                            // A failed event is logged and skipped; events already buffered stay
                            // queued.
                            Timber.e(e, "Event processing failed: ${ve.uid?.value}")
                        }
                    }
                }
                // Flushes the final partial chunk of fewer than 200 events, which no size check
                // inside the loop reaches.
                if (buffer.isNotEmpty()) {
                    processChunk(buffer)
                    buffer.clear()
                }
            }
        } catch (e: Exception) {
            // Any reader failure stops the import here, but chunks already passed to processChunk
            // stay inserted.
            Timber.e(e, "Fatal import error")
        }
    }

    /**
     * Handles its own failures: nothing is thrown to importIcs, and a chunk with no writable
     * calendar is only logged, not inserted.
     */
    fun processChunk(chunk: ArrayList<CalendarEvent>) {
        if (chunk.isEmpty()) {
            Timber.d("Skipping empty chunk processing")
            return
        }

        Timber.d("Processing chunk of ${chunk.size} events")

        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
        )
        // Try progressively looser selections
        val selections = listOf(
            "${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.IS_PRIMARY} = 1 AND ${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ${CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}",
            "${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ${CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}",
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ${CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}"
        )

        // Set by the first selection whose query returns a row; the _ID ASC order picks the lowest
        // matching ID.
        var calendarId: Long? = null
        for (selection in selections) {
            try {
                context.contentResolver.query(
                    CalendarContract.Calendars.CONTENT_URI,
                    projection,
                    selection,
                    null,
                    "${CalendarContract.Calendars._ID} ASC"
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                        val nameIndex = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
                        // Without an _ID column calendarId stays null, so the next, looser
                        // selection is tried.
                        if (idIndex >= 0) {
                            calendarId = cursor.getLong(idIndex)
                            val calendarName = if (nameIndex >= 0) cursor.getString(nameIndex) else "Unknown"
                            Timber.d("Found writable calendar: $calendarName (ID: $calendarId)")
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed query counts as no match and the loop moves to the next selection.
                Timber.e(e, "Error querying calendars with selection: $selection")
            }
            if (calendarId != null) break
        }
        if (calendarId == null) {
            Timber.i("No writable calendar available for import")
        }

        if (calendarId != null) {
            try {
                Timber.d("Using calendar ID: $calendarId for batch of ${chunk.size} events")
                insertBatch(chunk, calendarId)
            } catch (e: Exception) {
                // Inserts each event separately so that one bad row does not lose the rest of the
                // chunk.
                Timber.e(e, "Batch processing failed \u2014 falling back to individual inserts")
                for (event in chunk) {
                    try {
                        val values = event.toContentValues(calendarId)
                        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                        // A null URI means the provider did not insert the row; it is logged and
                        // the loop continues.
                        if (uri == null) {
                            Timber.i("Failed to insert event: ${event.title} - URI is null")
                        }
                    } catch (inner: Exception) {
                        Timber.e(inner, "Failed to insert event: ${event.title}, UID: ${event.uid}")
                    }
                }
            }
        } else {
            Timber.i("No writable calendar found \u2014 cannot import ${chunk.size} events")
        }
    }

    /** Inserts a list of events in a single ContentProvider batch. */
    @Throws(OperationApplicationException::class, RemoteException::class)
    fun insertBatch(events: ArrayList<CalendarEvent>, calendarId: Long) {
        // Builds one insert operation per event; exceptions from applyBatch reach processChunk,
        // which starts the per-event fallback.
        if (events.isEmpty()) return

        Timber.d("Batch inserting ${events.size} events")
        val operations = ArrayList<ContentProviderOperation>(events.size)

        events.forEach { event ->
            val values = event.toContentValues(calendarId)
            operations.add(
                ContentProviderOperation
                    .newInsert(CalendarContract.Events.CONTENT_URI)
                    .withValues(values)
                    .build()
            )
        }

        // Runs all operations in one call to the calendar provider authority; results holds one
        // entry per operation.
        val results = context.contentResolver.applyBatch(CalendarContract.AUTHORITY, operations)
        Timber.d("Batch insert completed: ${results.size} operations")
    }

    /**
     * Reads a single row from the Android Calendar Provider and converts it to a [CalendarEvent].
     * Returns null if no usable event is found or reading fails.
     */
    fun readEvent(uri: Uri): CalendarEvent? {
        val projection = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.EXDATE,
            CalendarContract.Events.EVENT_TIMEZONE
        )

        return try {
            // If the query returns null, use never runs and readEvent returns null.
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                // Column indexes follow the projection order: 4 is DTSTART, 5 DTEND, 9
                // EVENT_TIMEZONE.
                val dtStart = cursor.getLong(4)
                // A start of zero or less is treated as no usable event.
                if (dtStart <= 0) return null
                val dtEnd = cursor.getLong(5)
                // A null or blank timezone falls back to the device default ID.
                val tz = cursor.getString(9)?.takeIf { it.isNotBlank() } ?: TimeZone.getDefault().id
                CalendarEvent(
                    uid = cursor.getString(0) ?: Uri.encode(uri.toString()),
                    title = cursor.getString(1) ?: "",
                    description = cursor.getString(2) ?: "",
                    location = cursor.getString(3) ?: "",
                    dtStart = Date(dtStart),
                    dtEnd = if (dtEnd > 0) Date(dtEnd) else null,
                    allDay = cursor.getInt(6) == 1,
                    recurrenceRule = cursor.getString(7),
                    timezone = tz
                )
            }
        } catch (e: Exception) {
            // Any failure while querying or reading yields null.
            Timber.e(e, "Failed to parse calendar event: $uri")
            null
        }
    }
}
