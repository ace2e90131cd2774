/*
 * Room DAO implementation for a transfer capacity record stored as the row with `id = 1`, plus an
 * append-only reward history. Single reads and all writes go through `performSuspending`: reads as
 * read-only without a transaction, writes as writable inside a transaction. The reward list is a
 * `createFlow` that re-queries whenever `reward_history` changes. The two insert adapters are
 * public so `CallbackLambda` kinds 0 and 1 can reuse them with an outside connection.
 * `getOrCreateCapacity` wraps the base implementation in a single transaction.
 */
package app.transfer3

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import com.elbeno.elvizo.data.database.entity.TransferCapacityEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// app/transfer3/TransferCapacityDaoImpl
@Suppress(names = ["CLASS_NAME_INCORRECT", "NAME_SHADOWING", "LocalVariableName", "LocalVariableName", "ConstPropertyName", "LocalVariableName", "LocalVariableName", "CanBeParameter", "UNCHECKED_CAST"])
public class TransferCapacityDaoImpl public constructor(public val `__db`: RoomDatabase) : TransferCapacityDao() {
  /**
   * Kind 0 uses `INSERT OR REPLACE`, so inserting a capacity whose id already exists overwrites
   * that row.
   */
  public val capacityInsertAdapter: TransferEntityInsertAdapter = TransferEntityInsertAdapter(0)

  /**
   * Kind 1 uses `INSERT OR ABORT`, so a duplicate non-zero id throws, while an id of 0 is sent as
   * NULL.
   */
  public val rewardInsertAdapter: TransferEntityInsertAdapter = TransferEntityInsertAdapter(1)

  public override suspend fun getCapacityOnce(): TransferCapacityEntity? {
    // Returns `null` when no row has id 1. Columns are located by name, and a missing column
    // throws before any row is read.
    val capacity = performSuspending(this@TransferCapacityDaoImpl.__db, true, false) { connection ->
      val statement = connection.prepare("SELECT * FROM transfer_capacity WHERE id = 1")
      try {
        val idIndex = getColumnIndexOrThrow(statement, "id")
        val capacityIndex = getColumnIndexOrThrow(statement, "capacity_gb")
        val transferCountIndex = getColumnIndexOrThrow(statement, "transfer_count")
        if (statement.step()) {
          TransferCapacityEntity(
            statement.getLong(idIndex).toInt(),
            statement.getDouble(capacityIndex),
            statement.getLong(transferCountIndex).toInt(),
          )
        } else {
          null
        }
      } finally {
        statement.close()
      }
    }
    return capacity
  }

  /**
   * Rows come back newest first by timestamp. The flow emits a new list after any write to
   * `reward_history`, including writes from other DAOs.
   */
  public override fun getAllRewards(): Flow<List<RewardHistoryEntity>> {
    return createFlow(this@TransferCapacityDaoImpl.__db, false, arrayOf("reward_history")) { connection ->
      val statement = connection.prepare("SELECT * FROM reward_history ORDER BY timestamp DESC")
      try {
        val idIndex = getColumnIndexOrThrow(statement, "id")
        val rewardTypeIndex = getColumnIndexOrThrow(statement, "reward_type")
        val rewardAmountIndex = getColumnIndexOrThrow(statement, "reward_amount_gb")
        val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
        val newTotalCapacityIndex = getColumnIndexOrThrow(statement, "new_total_capacity_gb")
        val rows = ArrayList<RewardHistoryEntity>()
        while (statement.step()) {
          rows.add(
            RewardHistoryEntity(
              statement.getLong(idIndex),
              statement.getText(rewardTypeIndex),
              statement.getDouble(rewardAmountIndex),
              statement.getLong(timestampIndex),
              statement.getDouble(newTotalCapacityIndex),
            )
          )
        }
        rows
      } finally {
        statement.close()
      }
    }
  }

  public override suspend fun addReward(entity: RewardHistoryEntity) {
    performSuspending(this@TransferCapacityDaoImpl.__db, false, true) { connection ->
      rewardInsertAdapter.insert(connection, entity)
    }
  }

  /**
   * Adds `delta` in SQL, so a negative value lowers the capacity: 5.0 with a delta of -1.5 gives
   * 3.5. If the row with id 1 does not exist, no row changes and no error is raised.
   */
  public override suspend fun changeCapacity(delta: Double) {
    performSuspending<Unit>(this@TransferCapacityDaoImpl.__db, false, true) { connection ->
      val statement = connection.prepare("UPDATE transfer_capacity SET capacity_gb = capacity_gb + ? WHERE id = 1")
      try {
        statement.bindDouble(1, delta)
        statement.step()
      } finally {
        statement.close()
      }
    }
  }

  /**
   * Like `changeCapacity`, this does nothing when the row with id 1 is missing.
   */
  public override suspend fun incrementTransferCount() {
    performSuspending(this@TransferCapacityDaoImpl.__db, false, true) { connection ->
      val statement = connection.prepare("UPDATE transfer_capacity SET transfer_count = transfer_count + 1 WHERE id = 1")
      try {
        statement.step()
      } finally {
        statement.close()
      }
    }
  }

  public override suspend fun insert(entity: TransferCapacityEntity) {
    performSuspending(this@TransferCapacityDaoImpl.__db, false, true) { connection ->
      capacityInsertAdapter.insert(connection, entity)
    }
  }

  public override suspend fun getOrCreateCapacity(): TransferCapacityEntity {
    // Everything the base method does runs inside one transaction, so its reads and writes are
    // applied together or not at all.
    val capacity = performInTransactionSuspending(this@TransferCapacityDaoImpl.__db) {
      super.getOrCreateCapacity()
    }
    return capacity
  }

  public companion object {
    /**
     * The entities use no type converters, so this list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
