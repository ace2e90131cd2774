/*
 * Tells Room how to create, drop, open and check version 5 of the schema, which holds the
 * waterfall_results and impression_details tables. createAllTables runs the CREATE statements and
 * records the identity hash, onOpen sets up the database's invalidation tracker, and
 * onValidateSchema compares each table's expected columns with what is on disk. The CREATE SQL and
 * the column lists in onValidateSchema describe the same tables, so a change to one needs the same
 * change to the other.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class WaterfallDatabaseOpenDelegate extends RoomOpenDelegate {
    public final XMediatorDatabase_Impl database;
    
    public WaterfallDatabaseOpenDelegate(final XMediatorDatabase_Impl database) {
        // The first hash must equal the one written to room_master_table in createAllTables, since
        // Room compares them to tell whether the stored schema still matches.
        super(5, "8076848e50679fe2826e679ee79c8698", "3e5faef09755ea015c2823cfeb4d7492");
        this.database = database;
    }
    
    @Override
    public final void createAllTables(@NotNull final SQLiteConnection sqLiteConnection) {
        // getClass acts as a null check: a null connection throws here before any SQL runs.
        sqLiteConnection.getClass();
        // IF NOT EXISTS lets this statement run against a database that already has the table
        // without failing.
        SQLite.execSQL(sqLiteConnection, "CREATE TABLE IF NOT EXISTS `waterfall_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `network` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `ecpm` REAL NOT NULL, `latency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        SQLite.execSQL(sqLiteConnection, "CREATE TABLE IF NOT EXISTS `impression_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_unit` TEXT NOT NULL, `session_counter` INTEGER NOT NULL, `time_to_show` INTEGER NOT NULL, `ad_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        SQLite.execSQL(sqLiteConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id and overwrites any earlier hash.
        SQLite.execSQL(sqLiteConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8076848e50679fe2826e679ee79c8698')");
    }
    
    @Override
    public final void dropAllTables(@NotNull final SQLiteConnection sqLiteConnection) {
        sqLiteConnection.getClass();
        // room_master_table is left in place; only the two data tables are dropped.
        SQLite.execSQL(sqLiteConnection, "DROP TABLE IF EXISTS `waterfall_results`");
        SQLite.execSQL(sqLiteConnection, "DROP TABLE IF EXISTS `impression_details`");
    }
    
    @Override
    public final void onCreate(@NotNull final SQLiteConnection sqLiteConnection) {
        sqLiteConnection.getClass();
    }
    
    @Override
    public final void onOpen(@NotNull final SQLiteConnection sqLiteConnection) {
        sqLiteConnection.getClass();
        // Called on open so the invalidation tracker is set up for this connection.
        XMediatorDatabase_Impl.initInvalidationTracker(this.database, sqLiteConnection);
    }
    
    @Override
    public final void onPostMigrate(@NotNull final SQLiteConnection sqLiteConnection) {
        sqLiteConnection.getClass();
    }
    
    @Override
    public final void onPreMigrate(@NotNull final SQLiteConnection sqLiteConnection) {
        sqLiteConnection.getClass();
        // Drops full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(sqLiteConnection);
    }
    
    @Override
    public final ValidationResult onValidateSchema(@NotNull final SQLiteConnection sqLiteConnection) {
        sqLiteConnection.getClass();
        // Columns are listed in the same order as the CREATE statement.
        final Map<String, TableInfo.Column> waterfallColumns = new LinkedHashMap<>();
        // The arguments are name, type, not-null, primary key position, default value and
        // createdFrom. id is the only column with position 1; the rest use 0.
        waterfallColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        waterfallColumns.put("ad_unit", new TableInfo.Column("ad_unit", "TEXT", true, 0, null, 1));
        waterfallColumns.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, null, 1));
        waterfallColumns.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
        waterfallColumns.put("session_counter", new TableInfo.Column("session_counter", "INTEGER", true, 0, null, 1));
        waterfallColumns.put("ecpm", new TableInfo.Column("ecpm", "REAL", true, 0, null, 1));
        waterfallColumns.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, 1));
        waterfallColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected for this table.
        TableInfo tableInfo = new TableInfo("waterfall_results", waterfallColumns, new LinkedHashSet<TableInfo.ForeignKey>(), new LinkedHashSet<TableInfo.Index>());
        final TableInfo.Companion companion = TableInfo.Companion;
        TableInfo existing = companion.read(sqLiteConnection, "waterfall_results");
        // The first mismatch returns at once, with the expected and found tables in the message,
        // so impression_details is not checked when waterfall_results already differs.
        if (!tableInfo.equals(existing)) {
            return new ValidationResult(false, "waterfall_results(com.drabenex.xmediator.core.infrastructure.room.WaterfallResultEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
        }
        final Map<String, TableInfo.Column> impressionColumns = new LinkedHashMap<>();
        impressionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        impressionColumns.put("ad_unit", new TableInfo.Column("ad_unit", "TEXT", true, 0, null, 1));
        impressionColumns.put("session_counter", new TableInfo.Column("session_counter", "INTEGER", true, 0, null, 1));
        impressionColumns.put("time_to_show", new TableInfo.Column("time_to_show", "INTEGER", true, 0, null, 1));
        impressionColumns.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, null, 1));
        impressionColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // The same check is repeated for impression_details, reusing tableInfo, existing and the
        // companion.
        tableInfo = new TableInfo("impression_details", impressionColumns, new LinkedHashSet<TableInfo.ForeignKey>(), new LinkedHashSet<TableInfo.Index>());
        existing = companion.read(sqLiteConnection, "impression_details");
        if (!tableInfo.equals(existing)) {
            return new ValidationResult(false, "impression_details(com.drabenex.xmediator.core.infrastructure.room.ImpressionDetailsEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
        }
        // Reached only when both tables match, so no message is given.
        return new ValidationResult(true, null);
    }
}
