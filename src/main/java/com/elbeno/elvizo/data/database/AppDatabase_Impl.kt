/*
 * Concrete database that Room opens for AppDatabase: createOpenDelegate supplies the SQL that
 * creates and drops the three tables, a schema check, and hooks run on open and around migration,
 * while createInvalidationTracker names the same tables so Flow queries re-run after writes. The
 * DAO getters build each implementation once on first use and return it from then on. The identity
 * hash written to room_master_table must equal the one given to the delegate. The table lists in
 * the create, drop, validate, tracker and clear code must stay in step with the entities.
 */
package com.elbeno.elvizo.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.transfer3.TransferCapacityDaoImpl
import app.transfer3.TransferDaoImpl
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.dao.TransferDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built by the first transferDao() call and reused after that; Kotlin's lazy is synchronized by
   * default, so concurrent first calls still share one instance.
   */
  private val _transferDao: Lazy<TransferDao> = lazy {
    TransferDaoImpl(this)
  }

  /**
   * Same one-instance-on-first-use rule as _transferDao.
   */
  private val _transferCapacityDao: Lazy<TransferCapacityDao> = lazy {
    TransferCapacityDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    val _openDelegate: RoomOpenDelegateMarker = object : RoomOpenDelegate(3, "b58bdeda3b61309b6d6ba7e6cc3c6661", "b58bdeda3b61309b6d6ba7e6cc3c6661") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted transfer; every other column
        // is NOT NULL, matching the non-null fields of TransferEntity.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transfers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT NOT NULL, `total_bytes` INTEGER NOT NULL, `date` INTEGER NOT NULL, `video_bytes` INTEGER NOT NULL, `image_bytes` INTEGER NOT NULL, `contact_bytes` INTEGER NOT NULL, `calendar_bytes` INTEGER NOT NULL, `earned_gb` REAL NOT NULL)")
        // No AUTOINCREMENT here: the DAO keeps one row with id 1, inserted by getOrCreateCapacity.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transfer_capacity` (`id` INTEGER NOT NULL, `capacity_gb` REAL NOT NULL, `transfer_count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reward_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reward_type` TEXT NOT NULL, `reward_amount_gb` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `new_total_capacity_gb` REAL NOT NULL)")
        // The master table holds one row whose identity hash Room compares on later opens; INSERT
        // OR REPLACE keeps it a single row even if this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b58bdeda3b61309b6d6ba7e6cc3c6661')")
      }

      // Drops only the entity tables; Room calls this when it rebuilds the database destructively
      // instead of migrating.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `transfers`")
        connection.execSQL("DROP TABLE IF EXISTS `transfer_capacity`")
        connection.execSQL("DROP TABLE IF EXISTS `reward_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Attaches the invalidation tracker to the open connection so writes to the three tables
      // reach observing queries.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Removes FTS sync triggers before migrations run; none of the tables here is a full-text
      // table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Compares each table in turn with what its entity expects and returns at the first mismatch
      // with an Expected/Found message; the result is valid only when all three match. For
      // example, a transfers table missing earned_gb fails before transfer_capacity is read.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsTransfers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments: column name, SQL type, not-null, position in the primary key (1 for id, 0 for
        // columns outside it), and no default value.
        _columnsTransfers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("total_bytes", TableInfo.Column("total_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("video_bytes", TableInfo.Column("video_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("image_bytes", TableInfo.Column("image_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("contact_bytes", TableInfo.Column("contact_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("calendar_bytes", TableInfo.Column("calendar_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransfers.put("earned_gb", TableInfo.Column("earned_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransfers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransfers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransfers: TableInfo = TableInfo("transfers", _columnsTransfers, _foreignKeysTransfers, _indicesTransfers)
        // read() describes the live table, so equality checks real columns, foreign keys and
        // indices; the expected sets for keys and indices are empty for all three tables.
        val _existingTransfers: TableInfo = read(connection, "transfers")
        if (!_infoTransfers.equals(_existingTransfers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transfers(com.elbeno.elvizo.data.database.entity.TransferEntity).
              | Expected:
              |""".trimMargin() + _infoTransfers + """
              |
              | Found:
              |""".trimMargin() + _existingTransfers)
        }
        val _columnsTransferCapacity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTransferCapacity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransferCapacity.put("capacity_gb", TableInfo.Column("capacity_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransferCapacity.put("transfer_count", TableInfo.Column("transfer_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransferCapacity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransferCapacity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransferCapacity: TableInfo = TableInfo("transfer_capacity", _columnsTransferCapacity, _foreignKeysTransferCapacity, _indicesTransferCapacity)
        val _existingTransferCapacity: TableInfo = read(connection, "transfer_capacity")
        if (!_infoTransferCapacity.equals(_existingTransferCapacity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transfer_capacity(com.elbeno.elvizo.data.database.entity.TransferCapacityEntity).
              | Expected:
              |""".trimMargin() + _infoTransferCapacity + """
              |
              | Found:
              |""".trimMargin() + _existingTransferCapacity)
        }
        val _columnsRewardHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRewardHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewardHistory.put("reward_type", TableInfo.Column("reward_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewardHistory.put("reward_amount_gb", TableInfo.Column("reward_amount_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewardHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRewardHistory.put("new_total_capacity_gb", TableInfo.Column("new_total_capacity_gb", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRewardHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRewardHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRewardHistory: TableInfo = TableInfo("reward_history", _columnsRewardHistory, _foreignKeysRewardHistory, _indicesRewardHistory)
        val _existingRewardHistory: TableInfo = read(connection, "reward_history")
        if (!_infoRewardHistory.equals(_existingRewardHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reward_history(com.elbeno.elvizo.data.database.entity.RewardHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoRewardHistory + """
              |
              | Found:
              |""".trimMargin() + _existingRewardHistory)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables or views are involved, so the tracker watches just these three names, which
   * is what lets getAllTransactions and getAllRewards re-emit.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "transfers","transfer_capacity","reward_history")
  }

  /**
   * Deletes every row from the three tables while keeping their schema; false tells performClear
   * that none of them declares a foreign key.
   */
  public override fun clearAllTables() {
    super.performClear(false, "transfers", "transfer_capacity", "reward_history")
  }

  /**
   * Lists, per DAO, the type-converter classes its implementation says it needs, so Room can check
   * they were supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TransferDao::class, TransferDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(TransferCapacityDao::class, TransferCapacityDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared: both this set and the list below are empty, so any upgrade
   * path must come from Migration objects given to the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Same instance on every call once the lazy value is built.
   */
  public override fun transferDao(): TransferDao = _transferDao.value

  public override fun transferCapacityDao(): TransferCapacityDao = _transferCapacityDao.value

  public companion object {
    public const val initialVersion: Int = 0
  }
}
