/*
 * Picks calendar events to remove: events sharing a case-insensitive title and the same start
 * time, keeping the first of each set.
 */
package app.calendar2

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.log.AdLog
import java.util.Locale

class FindCalendarDuplicates(private val uris: SnapshotStateList<Uri>, private val calculator: EventUploader) {

    suspend fun findDuplicates(): List<Uri> {
        val start = System.currentTimeMillis()

        // Group by normalized title
        val groups = uris.groupBy { uri ->
            val metadata = calculator.calendarMetadata[uri]
            // Events with no metadata or an empty title get the empty key, which the filter below
            // drops.
            metadata?.title?.lowercase(Locale.ROOT) ?: ""
        }.filter { (key, eventList) -> key.isNotEmpty() && eventList.size > 1 }

        // Flatten: only duplicates with same start time, keeping the first one
        val duplicates = groups.values.flatMap { group ->
            val sameTimeGroups = group.groupBy { uri ->
                calculator.calendarMetadata[uri]?.startTime ?: 0L
            }.filter { (_, eventList) -> eventList.size > 1 }.values

            // Example: titles Lunch, lunch, LUNCH at starts 1000, 1000, 2000 give one set of two
            // and return only the second URI.
            sameTimeGroups.flatMap { dupGroup ->
                dupGroup.filter { it != dupGroup.first() } // Keep the first, delete the rest
            }
        }
        AdLog.debug("Found ${duplicates.size} duplicate calendar events in ${System.currentTimeMillis() - start}ms")
        return duplicates
    }
}
