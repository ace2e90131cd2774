/*
 * Declares the Room database over three tables at schema version 3 and exposes its two DAOs; Room
 * supplies the concrete class, which implements these getters and the table setup.
 */
package com.elbeno.elvizo.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.dao.TransferDao
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import com.elbeno.elvizo.data.database.entity.TransferCapacityEntity
import com.elbeno.elvizo.data.database.entity.TransferEntity

/**
 * exportSchema false means no schema file is written; this entity list must match the tables the
 * implementation creates.
 */
@Database(
    entities = [TransferEntity::class, TransferCapacityEntity::class, RewardHistoryEntity::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transferDao(): TransferDao
    /**
     * This DAO also serves reward_history, which has no DAO of its own.
     */
    abstract fun transferCapacityDao(): TransferCapacityDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
            }
        }
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
            }
        }
    }
}
