package app.transfer3

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.elbeno.elvizo.data.database.dao.TransferDao
import com.elbeno.elvizo.data.database.entity.TransferEntity
import com.weldedor.android.xmediator.core.internal.SwitchLambda
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// app/transfer3/TransferDaoImpl
@Suppress(names = ["CLASS_NAME_INCORRECT", "NAME_SHADOWING", "LocalVariableName", "LocalVariableName", "ConstPropertyName", "LocalVariableName", "LocalVariableName", "CanBeParameter", "UNCHECKED_CAST"])
public class TransferDaoImpl public constructor(public val `__db`: RoomDatabase) : TransferDao {
  /**
   * Kind 2 is the transfers insert: id 0 gets a new id, and any other id replaces the existing
   * row.
   */
  public val insertAdapter: TransferEntityInsertAdapter = TransferEntityInsertAdapter(2)

  public val deleteAdapter: TransferDeleteAdapter = TransferDeleteAdapter()

  public override suspend fun insertTransaction(entity: TransferEntity) {
    // Last argument 1 selects insert in TransferTransactionLambda. 0 would delete.
    performSuspending(this@TransferDaoImpl.__db, false, true, TransferTransactionLambda(this, entity, 1))
  }

  public override suspend fun deleteTransaction(entity: TransferEntity) {
    performSuspending(this@TransferDaoImpl.__db, false, true, TransferTransactionLambda(this, entity, 0))
  }

  public override fun getAllTransactions(): Flow<List<TransferEntity>> {
    // Re-emits on every change to the transfers table.
    return createFlow(this@TransferDaoImpl.__db, false, arrayOf("transfers"), SwitchLambda(17)) as Flow<List<TransferEntity>>
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
