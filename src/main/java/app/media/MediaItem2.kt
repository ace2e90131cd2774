package app.media

import android.net.Uri

/**
 * One selectable item: its provider row id and uri, name, size in bytes (estimated for contacts
 * and events), and its modification or start time.
 */
data class MediaItem2(
    val id: Long,
    val uri: Uri,
    val name: String,
    val size: Long,
    val dateModified: Long,
    val type: MediaType,
)
