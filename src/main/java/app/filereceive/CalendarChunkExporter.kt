/*
 * Reads each event URI through the sync repository, converts the non-null results and writes them
 * as one iCalendar file, named by chunk index, in the cache directory.
 */
package app.filereceive

import timber.log.Timber
import android.net.Uri
import biweekly.Biweekly
import biweekly.ICalendar
import app.calendar.toVEvent
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.exportCalendarChunk(owner: FileTransferWorker, chunkIndex: Int, eventUris: List<Uri>): File {

    val outFile = File( owner.context.cacheDir, "calendar_part_$chunkIndex.ics")
    val importer = owner.syncRepository.value
    val cal = ICalendar()
    var count = 0

    try {
        for (uri in eventUris) {
            importer.readEvent(uri)?.let { cal.addEvent(it.toVEvent()); count++ }
        }
        FileOutputStream(outFile).use { out ->
            Biweekly.write(cal).go(out)
        }
        Timber.d("Exported $count calendar events to ${outFile.name}")

    } catch (ex: Exception) {
        Timber.e(ex, "Export failed")
    }
    // The file is returned even after a failure; a missing or empty file reports length 0, which
    // the collector then skips.
    return outFile
}
