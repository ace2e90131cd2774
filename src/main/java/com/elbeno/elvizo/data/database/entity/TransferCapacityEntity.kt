/*
 * The one capacity row; the default id 1 is the id every capacity query targets, and a fresh row
 * starts at 5.0 GB and zero transfers.
 */
package com.elbeno.elvizo.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transfer_capacity")
data class TransferCapacityEntity(
    @PrimaryKey
    val id: Int = 1,
    @ColumnInfo(name = "capacity_gb")
    val capacityGb: Double = 5.0, // начальный лимит
    @ColumnInfo(name = "transfer_count")
    val transferCount: Int = 0, // счётчик передач
)
