/*
 * Adapts one insert or delete of a `TransferEntity` into the connection block that
 * `performSuspending` runs. The `dao` supplies the adapters, `entity` is fixed at construction,
 * and `kind` 0 deletes while any other value inserts.
 */
package app.transfer3

import androidx.sqlite.SQLiteConnection
import com.elbeno.elvizo.data.database.entity.TransferEntity

// app/transfer3/TransferTransactionLambda
public class TransferTransactionLambda(public val dao: TransferDaoImpl, public val entity: TransferEntity, public val kind: Int) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? {
    when(kind) {
      0 -> {
        val _connection = p1 as SQLiteConnection
        var _result: Unit
        // The number of deleted rows that `handle` returns is dropped. The block always yields
        // `Unit`, even when no row matched.
        dao.deleteAdapter.handle(_connection, entity)
        _result = Unit
        return _result
      }
      else -> {
        val _connection_1 = p1 as SQLiteConnection
        var _result_1: Unit
        dao.insertAdapter.insert(_connection_1, entity)
        _result_1 = Unit
        return _result_1
      }
    }
  }
}
