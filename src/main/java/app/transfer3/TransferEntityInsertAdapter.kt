/*
 * Insert adapter shared by three tables, where `kind` picks both the SQL and the binding code: 0
 * for `transfer_capacity`, 1 for `reward_history`, and any other value for `transfers`. Room calls
 * `createQuery` and then `bind`. Positional parameters are filled in column order, so the two
 * methods must agree on kind and order. Each cast of `entity` throws if the object does not match
 * the chosen kind.
 */
package app.transfer3

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import com.elbeno.elvizo.data.database.entity.TransferCapacityEntity
import com.elbeno.elvizo.data.database.entity.TransferEntity

// app/transfer3/TransferEntityInsertAdapter
public class TransferEntityInsertAdapter(public val kind: Int) : EntityInsertAdapter<Any>() {
  public override fun bind(statement: SQLiteStatement, entity: Any) {
    when(kind) {
      0 -> {
        val capacity = entity as TransferCapacityEntity
        // Positions 1 to 3 follow the column list in the kind 0 query.
        statement.bindLong(1, capacity.id.toLong())
        statement.bindDouble(2, capacity.capacityGb)
        statement.bindLong(3, capacity.transferCount.toLong())
        return
      }
      1 -> {
        val reward = entity as RewardHistoryEntity
        // Reward ids are Long and bound unchanged. An id of 0 becomes NULL through `nullif` in the
        // SQL.
        statement.bindLong(1, reward.id)
        statement.bindText(2, reward.rewardType)
        statement.bindDouble(3, reward.rewardAmountGb)
        statement.bindLong(4, reward.timestamp)
        statement.bindDouble(5, reward.newTotalCapacityGb)
        return
      }
      else -> {
        val transfer = entity as TransferEntity
        // The Int id is widened to Long. Nine parameters are bound, matching the nine columns of
        // the last query.
        statement.bindLong(1, transfer.id.toLong())
        statement.bindText(2, transfer.userId)
        statement.bindLong(3, transfer.totalBytes)
        statement.bindLong(4, transfer.date)
        statement.bindLong(5, transfer.videoBytes)
        statement.bindLong(6, transfer.imageBytes)
        statement.bindLong(7, transfer.contactBytes)
        statement.bindLong(8, transfer.calendarBytes)
        statement.bindDouble(9, transfer.earnedGB)
        return
      }
    }
  }

  public override fun createQuery(): String {
    return when(kind) {
      // Unlike the other two statements, this one has no `nullif`, so an id of 0 is stored as 0.
      0 -> "INSERT OR REPLACE INTO `transfer_capacity` (`id`,`capacity_gb`,`transfer_count`) VALUES (?,?,?)"
      1 -> "INSERT OR ABORT INTO `reward_history` (`id`,`reward_type`,`reward_amount_gb`,`timestamp`,`new_total_capacity_gb`) VALUES (nullif(?, 0),?,?,?,?)"
      else -> "INSERT OR REPLACE INTO `transfers` (`id`,`user_id`,`total_bytes`,`date`,`video_bytes`,`image_bytes`,`contact_bytes`,`calendar_bytes`,`earned_gb`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
    }
  }
}
