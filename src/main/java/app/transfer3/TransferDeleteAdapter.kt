/*
 * Deletes one transfer row by primary key. Only the entity's id is bound, so all other fields are
 * ignored, and an id with no row deletes nothing.
 */
package app.transfer3

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.elbeno.elvizo.data.database.entity.TransferEntity

// app/transfer3/TransferDeleteAdapter
@Suppress(names = ["CLASS_NAME_INCORRECT", "LocalVariableName"])
public class TransferDeleteAdapter : EntityDeleteOrUpdateAdapter<TransferEntity>() {
  public override fun createQuery(): String {
    val t = "DELETE FROM `transfers` WHERE `id` = ?"
    return t
  }

  public override fun bind(statement: SQLiteStatement, entity: TransferEntity) {
    statement.bindLong(1, entity.id.toLong())
  }
}
