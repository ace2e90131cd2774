/*
 * One reward record: its type, the gigabytes granted and the capacity total after it; the
 * timestamp default is UTC epoch milliseconds taken when the object is constructed, not when it is
 * inserted.
 */
package com.elbeno.elvizo.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Clock

@Entity(tableName = "reward_history")
data class RewardHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "reward_type")
    val rewardType: String,
    @ColumnInfo(name = "reward_amount_gb")
    val rewardAmountGb: Double,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long = Clock.systemUTC().instant().toEpochMilli(),
    @ColumnInfo(name = "new_total_capacity_gb")
    val newTotalCapacityGb: Double
)
