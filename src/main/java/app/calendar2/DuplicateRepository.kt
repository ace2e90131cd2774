/*
 * Gathers four kinds of duplicate candidates (calendar URIs, contact groups, image groups and
 * video groups) into Compose state lists and exposes them as flat lists through DuplicateScanner.
 * prepareDuplicates wipes every list, starts one async job per kind on the IO dispatcher, awaits
 * them in a fixed order, and copies each result into both its group list and its duplicate list.
 * clearAll resets the same eight lists and the prepared flag.
 */
package app.calendar2

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.log.AdLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.selection.DuplicateScanner
import app.model.ContactItem
import app.media.MediaItem2

class DuplicateRepository(val fileQueryCalculator: EventUploader) : DuplicateScanner {
    /**
     * Group lists hold the raw results of the last prepare; the matching duplicate lists start as
     * copies of them.
     */
    val calendarEvents = mutableStateListOf<Uri>()
    val contactGroups = mutableStateListOf<List<ContactItem>>()
    val imageGroups = mutableStateListOf<List<MediaItem2>>()
    val videoGroups = mutableStateListOf<List<MediaItem2>>()

    val calendarDuplicates = mutableStateListOf<Uri>()
    val contactDuplicates = mutableStateListOf<List<ContactItem>>()
    val imageDuplicates = mutableStateListOf<List<MediaItem2>>()
    val videoDuplicates = mutableStateListOf<List<MediaItem2>>()

    /**
     * True only after a prepare run finishes without throwing; clearAll sets it back to false.
     */
    var prepared = false
        private set

    override val images: List<MediaItem2>
        get() = imageDuplicates.flatten()
    override val videos: List<MediaItem2>
        get() = videoDuplicates.flatten()
    override val contacts: List<ContactItem>
        get() = contactDuplicates.flatten()
    /**
     * Unlike the three flattened getters, this returns the state list itself, so later changes to
     * it show through.
     */
    override val calendarUris: List<Uri>
        get() = calendarDuplicates

    suspend fun prepareDuplicates(
        onCalendarSelected: SnapshotStateList<Uri>, onContactSelected: SnapshotStateList<ContactItem>,
        onImageSelected: SnapshotStateList<MediaItem2>, onVideoSelected: SnapshotStateList<MediaItem2>
    ) {
        AdLog.debug("Preparing duplicates...")
        withContext(Dispatchers.IO) {
            calendarEvents.clear()
            contactGroups.clear()
            imageGroups.clear()
            videoGroups.clear()
            calendarDuplicates.clear()
            contactDuplicates.clear()
            imageDuplicates.clear()
            videoDuplicates.clear()

            // The four jobs run concurrently; awaiting in order only fixes the order the lists are
            // filled, and a failure in any job propagates out of withContext, leaving prepared
            // false.
            val calendarDeferred = async { LoadSizesCoroutine(this@DuplicateRepository, onCalendarSelected).execute() }
            val contactDeferred = async { LoadSelectionCoroutine(this@DuplicateRepository, onContactSelected).execute() }
            val imageDeferred = async { FilterImagesCoroutine(this@DuplicateRepository, onImageSelected).execute() }
            val videoDeferred = async { FilterVideosCoroutine(this@DuplicateRepository, onVideoSelected).execute() }

            calendarEvents.addAll(calendarDeferred.await())
            contactGroups.addAll(contactDeferred.await())
            imageGroups.addAll(imageDeferred.await())
            videoGroups.addAll(videoDeferred.await())

            calendarDuplicates.addAll(calendarEvents)
            contactDuplicates.addAll(contactGroups)
            imageDuplicates.addAll(imageGroups)
            videoDuplicates.addAll(videoGroups)
        }
        prepared = true
        AdLog.debug("Duplicates prepared")
    }


    fun clearAll() {
        calendarEvents.clear()
        contactGroups.clear()
        imageGroups.clear()
        videoGroups.clear()
        calendarDuplicates.clear()
        contactDuplicates.clear()
        imageDuplicates.clear()
        videoDuplicates.clear()
        prepared = false
    }
}
