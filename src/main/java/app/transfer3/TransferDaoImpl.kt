/*
 * Room DAO implementation for the `transfers` table. Inserts and deletes run in writable
 * transactions through `performSuspending`, each passing a `TransferTransactionLambda` whose
 * `kind` selects this DAO's insert or delete adapter. Reads are exposed as a `Flow` that re-runs
 * the full query whenever `transfers` changes. Both adapters are public fields, because the lambda
 * reaches them through its `dao` reference.
 */
package app.transfer3

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.elbeno.elvizo.data.database.dao.TransferDao
import com.elbeno.elvizo.data.database.entity.TransferEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// app/transfer3/TransferDaoImpl
@Suppress(names = ["CLASS_NAME_INCORRECT", "NAME_SHADOWING", "LocalVariableName", "LocalVariableName", "ConstPropertyName", "LocalVariableName", "LocalVariableName", "CanBeParameter", "UNCHECKED_CAST"])
public class TransferDaoImpl public constructor(public val `__db`: RoomDatabase) : TransferDao {
  /**
   * Kind 2 binds all nine transfer columns and uses `INSERT OR REPLACE`, so an entity with an
   * existing id replaces that row.
   */
  public val insertAdapter: TransferEntityInsertAdapter = TransferEntityInsertAdapter(2)

  public val deleteAdapter: TransferDeleteAdapter = TransferDeleteAdapter()

  public override suspend fun insertTransaction(entity: TransferEntity) {
    // Lambda kind 1 selects the insert adapter, and any kind other than 0 would do the same.
    performSuspending(this@TransferDaoImpl.__db, false, true, TransferTransactionLambda(this, entity, 1))
  }

  public override suspend fun deleteTransaction(entity: TransferEntity) {
    // Lambda kind 0 selects the delete adapter, which matches rows by id only.
    performSuspending(this@TransferDaoImpl.__db, false, true, TransferTransactionLambda(this, entity, 0))
  }

  public override fun getAllTransactions(): Flow<List<TransferEntity>> {
    // Rows are ordered by id descending. Each `id` is read as a Long and narrowed to Int to fit
    // the entity.
    return createFlow(this@TransferDaoImpl.__db, false, arrayOf("transfers")) { connection ->
      val statement = connection.prepare("SELECT * FROM transfers ORDER BY id DESC")
      try {
        val idIndex = getColumnIndexOrThrow(statement, "id")
        val userIdIndex = getColumnIndexOrThrow(statement, "user_id")
        val totalBytesIndex = getColumnIndexOrThrow(statement, "total_bytes")
        val dateIndex = getColumnIndexOrThrow(statement, "date")
        val videoBytesIndex = getColumnIndexOrThrow(statement, "video_bytes")
        val imageBytesIndex = getColumnIndexOrThrow(statement, "image_bytes")
        val contactBytesIndex = getColumnIndexOrThrow(statement, "contact_bytes")
        val calendarBytesIndex = getColumnIndexOrThrow(statement, "calendar_bytes")
        val earnedGbIndex = getColumnIndexOrThrow(statement, "earned_gb")
        val rows = ArrayList<TransferEntity>()
        while (statement.step()) {
          rows.add(
            TransferEntity(
              statement.getLong(idIndex).toInt(),
              statement.getText(userIdIndex),
              statement.getLong(totalBytesIndex),
              statement.getLong(dateIndex),
              statement.getLong(videoBytesIndex),
              statement.getLong(imageBytesIndex),
              statement.getLong(contactBytesIndex),
              statement.getLong(calendarBytesIndex),
              statement.getDouble(earnedGbIndex),
            )
          )
        }
        rows
      } finally {
        statement.close()
      }
    }
  }

  public companion object {
    /**
     * `TransferEntity` needs no type converters, so this list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
