/*
 * Tells Room how to create, drop, open and check a version-3 schema of three tables: transfers,
 * transfer_capacity and reward_history. createAllTables builds them and records the identity hash,
 * and dropAllTables removes them. onPreMigrate and onPostMigrate wrap migrations, and onOpen hands
 * the connection to the owning database's invalidation tracker. onValidateSchema compares each
 * live table with the structure the entities expect.
 */
package database

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.elbeno.elvizo.data.database.AppDatabase_Impl

@Suppress("name_shadowing", "unchecked_cast", "local_variable_name", "RedundantVisibilityModifier", "RedundantUnitReturnType", "NAME_SHADOWING", "ABSTRACT_MEMBER_NOT_IMPLEMENTED", "REDUNDANT_ELSE_IN_WHEN")
@SuppressWarnings("warnings")
public class SchemaOpenDelegate(val database: AppDatabase_Impl) : RoomOpenDelegate(3, "7929f32721ac4d46f17cf78841fce00a", "70426add450dad085a48ae90b7ea20d6") {
    override fun createAllTables(connection: SQLiteConnection) {
      // The id autoincrements; every other column is NOT NULL, so each insert must supply all
      // eight values.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `transfers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `total_bytes` INTEGER NOT NULL, `date` INTEGER NOT NULL, `video_bytes` INTEGER NOT NULL, `image_bytes` INTEGER NOT NULL, `contact_bytes` INTEGER NOT NULL, `calendar_bytes` INTEGER NOT NULL, `earned_gb` REAL NOT NULL)")
      // This table's id is declared without AUTOINCREMENT, unlike the other two tables.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `transfer_capacity` (`id` INTEGER NOT NULL, `capacity_gb` REAL NOT NULL, `transfer_count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `reward_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reward_type` TEXT NOT NULL, `reward_amount_gb` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `new_total_capacity_gb` REAL NOT NULL)")
      // Room keeps one row, id 42, holding the schema identity hash; INSERT OR REPLACE keeps it a
      // single row if this runs again.
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7929f32721ac4d46f17cf78841fce00a')")
    }

    /**
     * Only the three entity tables are dropped; room_master_table stays in place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
      connection.execSQL("DROP TABLE IF EXISTS `transfers`")
      connection.execSQL("DROP TABLE IF EXISTS `transfer_capacity`")
      connection.execSQL("DROP TABLE IF EXISTS `reward_history`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Runs on each open; the invalidation tracker needs this live connection before it can follow
     * table changes.
     */
    override fun onOpen(connection: SQLiteConnection) {
      database.internalInitInvalidationTracker(connection)
    }

    /**
     * Removes any full-text-search sync triggers before migrations run; none of the three tables
     * here is an FTS table.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
      dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Tables are checked in order, and the method returns at the first mismatch, so a failure
     * names one table even if several differ. A true result with a null message means all three
     * matched.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
      val _columnsTransfers: MutableMap<String, TableInfo.Column> = mutableMapOf()
      // Column arguments: name, SQL type, notNull, primary key position (1 for id, 0 for the rest)
      // and default value (none).
      _columnsTransfers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("total_bytes", TableInfo.Column("total_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("video_bytes", TableInfo.Column("video_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("image_bytes", TableInfo.Column("image_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("contact_bytes", TableInfo.Column("contact_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("calendar_bytes", TableInfo.Column("calendar_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransfers.put("earned_gb", TableInfo.Column("earned_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // Empty sets declare that this table should have no foreign keys and no indices.
      val _foreignKeysTransfers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesTransfers: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoTransfers: TableInfo = TableInfo("transfers", _columnsTransfers, _foreignKeysTransfers, _indicesTransfers)
      // Reads the columns, foreign keys and indices the live database actually has for this table.
      val _existingTransfers: TableInfo = TableInfo.read(connection, "transfers")
      // Any difference fails validation, for example earned_gb stored as INTEGER instead of REAL;
      // the message prints both the expected and the found TableInfo.
      if (!_infoTransfers.equals(_existingTransfers)) {
        return ValidationResult(false, """
            |transfers(com.elbeno.elvizo.data.database.entity.TransferEntity).
            | Expected:
            |""".trimMargin() + _infoTransfers + """
            |
            | Found:
            |""".trimMargin() + _existingTransfers)
      }
      // The same check for transfer_capacity: id at primary key position 1, followed by two NOT
      // NULL columns.
      val _columnsTransferCapacity: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsTransferCapacity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransferCapacity.put("capacity_gb", TableInfo.Column("capacity_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsTransferCapacity.put("transfer_count", TableInfo.Column("transfer_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysTransferCapacity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesTransferCapacity: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoTransferCapacity: TableInfo = TableInfo("transfer_capacity", _columnsTransferCapacity, _foreignKeysTransferCapacity, _indicesTransferCapacity)
      val _existingTransferCapacity: TableInfo = TableInfo.read(connection, "transfer_capacity")
      if (!_infoTransferCapacity.equals(_existingTransferCapacity)) {
        return ValidationResult(false, """
            |transfer_capacity(com.elbeno.elvizo.data.database.entity.TransferCapacityEntity).
            | Expected:
            |""".trimMargin() + _infoTransferCapacity + """
            |
            | Found:
            |""".trimMargin() + _existingTransferCapacity)
      }
      // The same check for reward_history, reached only when both earlier tables matched.
      val _columnsRewardHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsRewardHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsRewardHistory.put("reward_type", TableInfo.Column("reward_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsRewardHistory.put("reward_amount_gb", TableInfo.Column("reward_amount_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsRewardHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsRewardHistory.put("new_total_capacity_gb", TableInfo.Column("new_total_capacity_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysRewardHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesRewardHistory: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoRewardHistory: TableInfo = TableInfo("reward_history", _columnsRewardHistory, _foreignKeysRewardHistory, _indicesRewardHistory)
      val _existingRewardHistory: TableInfo = TableInfo.read(connection, "reward_history")
      if (!_infoRewardHistory.equals(_existingRewardHistory)) {
        return ValidationResult(false, """
            |reward_history(com.elbeno.elvizo.data.database.entity.RewardHistoryEntity).
            | Expected:
            |""".trimMargin() + _infoRewardHistory + """
            |
            | Found:
            |""".trimMargin() + _existingRewardHistory)
      }
      return ValidationResult(true, null)
    }
}
