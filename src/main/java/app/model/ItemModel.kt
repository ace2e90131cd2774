package app.model

import kotlinx.datetime.Instant

/**
 * One transfer in the history: who sent it, when, and its bytes by kind.
 */
data class ItemModel(
    val userId: String,
    val totalBytes: Long,
    val date: Instant,
    val videoBytes: Long,
    val imageBytes: Long,
    val contactBytes: Long,
    val calendarBytes: Long,
    val earnedGb: Double,
)
