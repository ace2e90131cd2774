/*
 * The Room table segmentation_session_stats stores one row per session, keyed by session_id, with
 * an index on started_at. Every counter and sum defaults to zero, so a row can be created from the
 * id, start time and durations alone. Interstitial, rewarded and app-open rows also track closes
 * and summed durations, while banner and native rows track only impressions and summed eCPM.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Sums are stored instead of averages, so a mean needs the matching count: sumBanEcpm 6.0 over
 * banImps 3 gives 2.0.
 */
@Entity(tableName = "segmentation_session_stats")
data class SessionStatsEntity(
    @PrimaryKey @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "started_at", index = true) val startedAt: Long,
    @ColumnInfo(name = "active_duration") val activeDuration: Long,
    @ColumnInfo(name = "total_duration") val totalDuration: Long,
    @ColumnInfo(name = "ban_imps") val banImps: Int = 0,
    @ColumnInfo(name = "sum_ban_ecpm") val sumBanEcpm: Double = 0.0,
    @ColumnInfo(name = "itt_imps") val ittImps: Int = 0,
    @ColumnInfo(name = "sum_itt_ecpm") val sumIttEcpm: Double = 0.0,
    @ColumnInfo(name = "itt_closes") val ittCloses: Int = 0,
    @ColumnInfo(name = "sum_itt_duration") val sumIttDuration: Long = 0,
    @ColumnInfo(name = "rew_imps") val rewImps: Int = 0,
    @ColumnInfo(name = "sum_rew_ecpm") val sumRewEcpm: Double = 0.0,
    @ColumnInfo(name = "rew_closes") val rewCloses: Int = 0,
    @ColumnInfo(name = "sum_rew_duration") val sumRewDuration: Long = 0,
    @ColumnInfo(name = "apo_imps") val apoImps: Int = 0,
    @ColumnInfo(name = "sum_apo_ecpm") val sumApoEcpm: Double = 0.0,
    @ColumnInfo(name = "apo_closes") val apoCloses: Int = 0,
    @ColumnInfo(name = "sum_apo_duration") val sumApoDuration: Long = 0,
    @ColumnInfo(name = "nat_imps") val natImps: Int = 0,
    @ColumnInfo(name = "sum_nat_ecpm") val sumNatEcpm: Double = 0.0
)
