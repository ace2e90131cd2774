/*
 * Maps one stored ad impression to the Room table named impressions, with an index on date to
 * speed up queries that filter or sort by it.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "impressions",
    indices = [Index(name = "index_impressions_date", value = ["date"])]
)
data class ImpressionEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "session_id", defaultValue = "''") val sessionId: String,
    @ColumnInfo(name = "date") val date: Long,
    @ColumnInfo(name = "placement_id") val placementId: String,
    @ColumnInfo(name = "ad_type") val adType: String,
    @ColumnInfo(name = "ecpm") val ecpm: Float,
    @ColumnInfo(name = "ad_space") val appAdSpace: String?,
    @ColumnInfo(name = "duration") val duration: Long?
)
