/*
 * Declares the duplicates chosen for deletion, by kind: media items, contacts and calendar event
 * uris.
 */
package app.selection

import android.net.Uri
import app.media.MediaItem2
import app.model.ContactItem

/**
 * The duplicates the user chose to delete once the transfer is done.
 */
interface DuplicateScanner {
    val images: List<MediaItem2>
    val videos: List<MediaItem2>
    val contacts: List<ContactItem>
    val calendarUris: List<Uri>
}
