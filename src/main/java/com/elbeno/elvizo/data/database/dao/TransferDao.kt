/*
 * Saves, lists and deletes transfer records; the list is a Flow that emits again after any change
 * to transfers, highest id first.
 */
package com.elbeno.elvizo.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elbeno.elvizo.data.database.entity.TransferEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransferDao {
    /**
     * REPLACE overwrites the row with the same id; id 0 gets a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transfer: TransferEntity)

    @Query("SELECT * FROM transfers ORDER BY id DESC")
    fun getAllTransactions(): Flow<List<TransferEntity>>

    @Delete
    suspend fun deleteTransaction(transfer: TransferEntity)
}
