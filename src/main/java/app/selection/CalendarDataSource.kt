/*
 * Declares the selection state that the send flow shares: snapshot lists and a size total that
 * Compose observes, plus the chosen contact and event uris.
 */
package app.selection

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.calendar2.EventUploader
import app.media.MediaItem2
import app.media.SizeTotals

/**
 * What the user picked to send: photos, videos, contacts and calendar events, with their sizes.
 */
interface CalendarDataSource {
    val fileQueryCalculator: EventUploader
    val allImages: SnapshotStateList<MediaItem2>
    val allVideos: SnapshotStateList<MediaItem2>
    val calendarSections: SnapshotStateList<MediaItem2>
    val selectedImages: SnapshotStateList<MediaItem2>
    val selectedVideos: SnapshotStateList<MediaItem2>
    /**
     * This is a MutableState, so writers replace the whole SizeTotals and readers recompose when
     * it changes.
     */
    val selectionSizes: MutableState<SizeTotals>
    val selectedContacts: List<Uri>
    val selectedEvents: List<Uri>
}
