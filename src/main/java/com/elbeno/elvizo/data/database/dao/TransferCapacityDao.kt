/*
 * Manages the single capacity row, id 1, and the reward log: getOrCreateCapacity seeds the row
 * with defaults, the two UPDATEs change it in place, and rewards are appended and streamed newest
 * first.
 */
package com.elbeno.elvizo.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import com.elbeno.elvizo.data.database.entity.TransferCapacityEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TransferCapacityDao {
    @Query("SELECT * FROM transfer_capacity WHERE id = 1")
    abstract suspend fun getCapacityOnce(): TransferCapacityEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(capacity: TransferCapacityEntity)

    /**
     * One transaction covers the read and the seeding insert; when no row exists it stores and
     * returns the defaults, 5.0 GB and 0 transfers.
     */
    @Transaction
    open suspend fun getOrCreateCapacity(): TransferCapacityEntity {
        var capacity = getCapacityOnce()
        if (capacity == null) {
            capacity = TransferCapacityEntity()
            insert(capacity)
        }
        return capacity
    }

    /**
     * This and changeCapacity change nothing until row 1 exists; a negative bonusGb lowers
     * capacity.
     */
    @Query("UPDATE transfer_capacity SET transfer_count = transfer_count + 1 WHERE id = 1")
    abstract suspend fun incrementTransferCount()

    @Query("UPDATE transfer_capacity SET capacity_gb = capacity_gb + :bonusGb WHERE id = 1")
    abstract suspend fun changeCapacity(bonusGb: Double)

    // Методы для истории наград
    @Insert
    abstract suspend fun addReward(reward: RewardHistoryEntity)

    @Query("SELECT * FROM reward_history ORDER BY timestamp DESC")
    abstract fun getAllRewards(): Flow<List<RewardHistoryEntity>>
}
