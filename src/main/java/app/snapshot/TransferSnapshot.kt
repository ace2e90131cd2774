package app.snapshot

import android.net.Uri
import app.media.MediaItem2
import app.model.ContactItem

/** The duplicate groups found in the selection at one moment, copied so later scans leave them be. */
data class TransferSnapshot(
    val calendarEvents: List<Uri>,
    val contactGroups: List<List<ContactItem>>,
    val imageGroups: List<List<MediaItem2>>,
    val videoGroups: List<List<MediaItem2>>,
)
