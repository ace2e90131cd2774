/*
 * Gathers the URIs to send: selected media URIs as they are, then contacts and events exported in
 * parallel chunks of 300 to cache files. Byte totals per category are stored on the worker, and
 * one progress step is published after media and another after the exports, each only when that
 * group has bytes. Result order follows chunk order because awaitAll keeps its input order.
 */
package app.filereceive

import android.net.Uri
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import timber.log.Timber

suspend fun CoroutineScope.collectExportFiles(owner: FileTransferWorker): List<Uri> {

    val finalUriList = mutableListOf<Uri>()
    val selections = owner.settingsState.value

    // Photos and videos
    val mediaUris = owner.settingsState.value.selectedVideos.map { it.uri } +
            selections.selectedImages.map { it.uri }

    // Sizes come precomputed from the settings state and overwrite the worker's photo and video
    // totals.
    val (photoBytes, videoBytes) = owner.settingsState.value.selectionSizes.value
    owner.imageBytes = photoBytes
    owner.videoBytes = videoBytes

    finalUriList.addAll(mediaUris)

    if (owner.imageBytes + owner.videoBytes != 0L) {
        owner.publishProgress(bytesTransferred = 0L, progress = 1f / owner.stepCount)
    }

    if (selections.selectedContacts.isNotEmpty()) {
        // For example, 650 contacts give chunks of 300, 300 and 50 with indices 0, 1 and 2, so
        // file names stay distinct; contactBytes is added to, not reset here.
        selections.selectedContacts.chunked(300).mapIndexed { index, chunk ->
            async { exportContactChunk(owner, index, chunk) }
        }.awaitAll().flatten().forEach { file ->
            finalUriList.add(Uri.fromFile(file))
            owner.contactBytes += file.length()
        }
    }

    if (selections.selectedEvents.isNotEmpty()) {
        selections.selectedEvents.chunked(300).mapIndexed { index, chunk ->
            async { exportCalendarChunk(owner, index, chunk) }
        }.awaitAll().forEach { file ->
            if (file.length() > 0) {
                finalUriList.add(Uri.fromFile(file))
                owner.calendarBytes += file.length()
            } else {
                Timber.tag("FileTransfer")
                Timber.w("Skipping empty calendar export: ${file.name}")
                file.delete()
            }
        }
    }

    if (owner.contactBytes + owner.calendarBytes != 0L) {
        owner.publishProgress(bytesTransferred = 0L, progress = 1f / owner.stepCount)
    }

    return finalUriList
}
