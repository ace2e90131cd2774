/*
 * Reads four id arrays from the worker's input data, turns each id into a content URI for images,
 * videos, contacts or calendar events, and deletes those URIs through
 * DuplicatesProcessorWorker.deleteUris. A missing array counts as empty, so a job that carries
 * only one key deletes only that kind. Image and video URIs are deleted only below Android R,
 * while contact and event URIs are deleted on every version.
 */
package app.filereceive

import android.content.ContentUris
import android.os.Build
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.MediaStore
import com.elbeno.elvizo.presentation.service.DuplicatesProcessorWorker

class DuplicatesDeleteJob(private val worker: DuplicatesProcessorWorker) {
    fun run() {
        // The "media_ids" key carries video ids and "images_ids" carries image ids; these keys
        // must match the ones DuplicatesScheduler writes.
        val mediaIds = worker.inputData.getLongArray("media_ids") ?: longArrayOf()
        val imagesIds = worker.inputData.getLongArray("images_ids") ?: longArrayOf()
        val contactIds = worker.inputData.getLongArray("contact_ids") ?: longArrayOf()
        val calendarIds = worker.inputData.getLongArray("calendar_ids") ?: longArrayOf()

        val imageUris = imagesIds.map { id ->
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        }
        val videoUris = mediaIds.map { id ->
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        }
        val contactUris = contactIds.map { id ->
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
        }
        val calendarUris = calendarIds.map { id ->
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
        }

        val mediaUris = imageUris + videoUris
        // Holds the contact URIs followed by the event URIs, deleted as one batch.
        val calendarUrisAll = contactUris + calendarUris

        val resolver = worker.context.contentResolver
        // On Android R and later, the image and video URIs built above are left undeleted by this
        // method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && mediaUris.isNotEmpty()) {
            DuplicatesProcessorWorker.deleteUris(resolver, mediaUris)
        }
        if (calendarUrisAll.isNotEmpty()) {
            DuplicatesProcessorWorker.deleteUris(resolver, calendarUrisAll)
        }
    }
}
