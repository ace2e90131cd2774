/*
 * A Room migration that steps the database from startVersion to endVersion while running no SQL,
 * whatever variant value it holds.
 */
package database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class NoOpMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every variant leaves the schema unchanged.
        when (variant) {
            0 -> {
            }
            else -> {
            }
        }
    }
}
