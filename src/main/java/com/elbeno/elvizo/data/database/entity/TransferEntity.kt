/*
 * One transfer record: the user id, a date, total bytes with separate video, image, contact and
 * calendar byte counts, and the gigabytes earned; id 0 lets Room assign a new id on insert.
 */
package com.elbeno.elvizo.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transfers")
data class TransferEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int = 0,

    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "total_bytes")
    val totalBytes: Long,

    @ColumnInfo(name = "date")
    val date: Long,

    @ColumnInfo(name = "video_bytes")
    val videoBytes: Long,

    @ColumnInfo(name = "image_bytes")
    val imageBytes: Long,

    @ColumnInfo(name = "contact_bytes")
    val contactBytes: Long,

    @ColumnInfo(name = "calendar_bytes")
    val calendarBytes: Long,

    @ColumnInfo(name = "earned_gb")
    val earnedGB: Double
)
