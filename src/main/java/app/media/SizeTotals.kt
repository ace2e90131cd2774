package app.media

/**
 * Bytes by kind: images, videos, contacts and calendar events.
 */
data class SizeTotals(
    val images: Long = 0L,
    val videos: Long = 0L,
    val contacts: Long = 0L,
    val events: Long = 0L,
)
