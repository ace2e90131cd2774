/*
 * Turns lists of content URIs into WorkManager jobs for DuplicatesProcessorWorker. For each of
 * four keys it takes the numeric last path segment of every URI, splits those ids into chunks, and
 * enqueues one one-time request per chunk. Each request carries only that key's long array.
 */
package app.filereceive

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.WorkManager
import com.elbeno.elvizo.presentation.service.DuplicatesProcessorWorker

internal object DuplicatesScheduler {

    fun enqueueDuplicateJobs(
        context: Context,
        videoUris: List<Uri>,
        imageUris: List<Uri>,
        contactUris: List<Uri>,
        calendarUris: List<Uri>,
    ) {
        val duplicateParams: Map<String, List<Uri>> = mapOf(
            "media_ids" to videoUris,
            "images_ids" to imageUris,
            "contact_ids" to contactUris,
            "calendar_ids" to calendarUris,
        )

        duplicateParams.forEach { (key, uris) ->
            val ids = uris.mapNotNull { it.lastPathSegment?.toLongOrNull() }
            // For example, 950 ids give chunks of 400, 400 and 150, so three requests. An empty
            // list enqueues none.
            ids.chunked(400).forEach { chunkIds ->
                val request = androidx.work.OneTimeWorkRequestBuilder<DuplicatesProcessorWorker>()
                    .setInputData(
                        Data.Builder()
                            .putLongArray(key, chunkIds.toLongArray())
                            .build()
                    )
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }
    }
}
