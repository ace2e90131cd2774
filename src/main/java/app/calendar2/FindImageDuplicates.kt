/*
 * Filters the given items to images and hands them to the uploader's media duplicate finder on the
 * IO dispatcher, logging the group count and elapsed time.
 */
package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.log.AdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.MediaItem2
import app.media.MediaType

class FindImageDuplicates(private val items: SnapshotStateList<MediaItem2>, private val calculator: EventUploader) {

    suspend fun findDuplicates(): List<List<MediaItem2>> {
        val start = System.currentTimeMillis()
        // Items of any other type never reach the finder.
        val imageItems = items.filter { it.type == MediaType.IMAGE }
        val groups = withContext(Dispatchers.IO) { calculator.findMediaDuplicates(imageItems) }
        AdLog.debug("Found ${groups.size} duplicate image groups in ${System.currentTimeMillis() - start}ms")
        return groups
    }
}
