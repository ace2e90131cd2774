/*
 * Holds a media file's size, modification time and display name.
 */
package app.calendar2

data class MediaMetadata(val size: Long, val dateModified: Long, val displayName: String)
