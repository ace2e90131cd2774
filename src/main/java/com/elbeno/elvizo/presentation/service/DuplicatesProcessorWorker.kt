package com.elbeno.elvizo.presentation.service

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.filereceive.DuplicatesDeleteJob
import app.filereceive.DuplicatesScheduler
import app.log.AdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the duplicates chosen before a transfer once it is done, from the ids in its input.
 */
class DuplicatesProcessorWorker(
    val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = try {
        withContext(Dispatchers.IO) { DuplicatesDeleteJob(this@DuplicatesProcessorWorker).run() }
        Result.success()
    } catch (e: Exception) {
        AdLog.error(e, "Failed to delete duplicates")
        Result.failure()
    }

    companion object {
        fun enqueue(
            context: Context,
            videoUris: List<Uri>,
            imageUris: List<Uri>,
            contactUris: List<Uri>,
            calendarUris: List<Uri>,
        ) = DuplicatesScheduler.enqueueDuplicateJobs(context, videoUris, imageUris, contactUris, calendarUris)

        /**
         * Deletes each uri on its own, so one that is gone or refused does not stop the others.
         */
        fun deleteUris(resolver: ContentResolver, uris: List<Uri>) {
            for (uri in uris) {
                try {
                    resolver.delete(uri, null, null)
                } catch (e: Exception) {
                    AdLog.error(e, "Cannot delete $uri")
                }
            }
        }
    }
}
