/*
 * Tells Room how the session statistics database is created, dropped, opened and checked at schema
 * version 5. It covers three tables, for per-session statistics, purchases and impressions, each
 * with an index on its time column, plus Room's bookkeeping table. createAllTables and
 * dropAllTables run plain SQL on the given connection, and onOpen connects the database's
 * invalidation tracker to that connection. onValidateSchema rebuilds the expected layout of each
 * table and compares it with what the connection reports, stopping at the first difference.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SessionStatsOpenDelegate extends RoomOpenDelegate {
    public final SessionStatsDatabase_Impl database;

    public SessionStatsOpenDelegate(SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
        // The second argument is the identity hash and must stay equal to the value
        // createAllTables writes into room_master_table. Changing a table means the DDL below and
        // the expected TableInfo in onValidateSchema must change together, or validation reports a
        // mismatch.
        super(5, "f68ecef7fc4f64e161cd87fb61ab1528", "27ad49ea3c589200b20ae672333c2fe8");
        this.database = sessionStatsDatabase_Impl;
    }

    @Override
    public void createAllTables(@NotNull SQLiteConnection sQLiteConnection) {
        // One row per session, keyed by session_id. Every counter and sum column is NOT NULL with
        // no default, so each insert must supply all of them; imps, closes and duration columns
        // are integers and the ecpm sums are reals.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `segmentation_session_stats` (`session_id` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `active_duration` INTEGER NOT NULL, `total_duration` INTEGER NOT NULL, `ban_imps` INTEGER NOT NULL, `sum_ban_ecpm` REAL NOT NULL, `itt_imps` INTEGER NOT NULL, `sum_itt_ecpm` REAL NOT NULL, `itt_closes` INTEGER NOT NULL, `sum_itt_duration` INTEGER NOT NULL, `rew_imps` INTEGER NOT NULL, `sum_rew_ecpm` REAL NOT NULL, `rew_closes` INTEGER NOT NULL, `sum_rew_duration` INTEGER NOT NULL, `apo_imps` INTEGER NOT NULL, `sum_apo_ecpm` REAL NOT NULL, `apo_closes` INTEGER NOT NULL, `sum_apo_duration` INTEGER NOT NULL, `nat_imps` INTEGER NOT NULL, `sum_nat_ecpm` REAL NOT NULL, PRIMARY KEY(`session_id`))");
        // This index, like the date indexes below, is non-unique, so many rows may share a
        // timestamp.
        SQLite.execSQL(sQLiteConnection, "CREATE INDEX IF NOT EXISTS `index_segmentation_session_stats_started_at` ON `segmentation_session_stats` (`started_at`)");
        // amount_usd, sku and name are the only nullable purchase columns; the key is id, and
        // session_id is required but has no foreign key to the session table.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `purchases` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `amount_usd` REAL, `sku` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(sQLiteConnection, "CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)");
        // session_id here has DEFAULT '', so an insert that omits it stores an empty string
        // instead of failing; the validator's expected column repeats that default text.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `impressions` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL DEFAULT '', `date` INTEGER NOT NULL, `placement_id` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `ecpm` REAL NOT NULL, `ad_space` TEXT, `duration` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(sQLiteConnection, "CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)");
        // Room reads this table on open to detect schema changes. INSERT OR REPLACE keeps a single
        // row with id 42, overwriting it if createAllTables runs again.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(sQLiteConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f68ecef7fc4f64e161cd87fb61ab1528')");
    }

    @Override
    public void dropAllTables(@NotNull SQLiteConnection sQLiteConnection) {
        // Only the three entity tables are dropped; room_master_table is left in place, and SQLite
        // removes each index along with its table.
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `segmentation_session_stats`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `purchases`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `impressions`");
    }

    /**
     * Left empty: creation needs nothing beyond what createAllTables does.
     */
    @Override
    public void onCreate(@NotNull SQLiteConnection sQLiteConnection) {
    }

    @Override
    public void onOpen(@NotNull SQLiteConnection sQLiteConnection) {
        // Each opened connection is registered with the database's invalidation tracker, which
        // Room uses to tell observers about table changes.
        SessionStatsDatabase_Impl.initInvalidationTracker(this.database, sQLiteConnection);
    }

    @Override
    public void onPreMigrate(@NotNull SQLiteConnection sQLiteConnection) {
        // Drops any FTS sync triggers before a migration runs, a standard Room step even though
        // createAllTables defines no FTS table.
        DBUtil.dropFtsSyncTriggers(sQLiteConnection);
    }

    @Override
    public void onPostMigrate(@NotNull SQLiteConnection sQLiteConnection) {
    }

    @Override
    @NotNull
    public RoomOpenDelegate.ValidationResult onValidateSchema(@NotNull SQLiteConnection sQLiteConnection) {
        // Expected layout of segmentation_session_stats. Each Column gives name, SQL type, NOT
        // NULL flag, primary key position, default text and origin; only session_id has position
        // 1, and all others have 0 because they are not part of the key.
        Map<String, TableInfo.Column> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("started_at", new TableInfo.Column("started_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("active_duration", new TableInfo.Column("active_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("total_duration", new TableInfo.Column("total_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("ban_imps", new TableInfo.Column("ban_imps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_ban_ecpm", new TableInfo.Column("sum_ban_ecpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("itt_imps", new TableInfo.Column("itt_imps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_itt_ecpm", new TableInfo.Column("sum_itt_ecpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("itt_closes", new TableInfo.Column("itt_closes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_itt_duration", new TableInfo.Column("sum_itt_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("rew_imps", new TableInfo.Column("rew_imps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_rew_ecpm", new TableInfo.Column("sum_rew_ecpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("rew_closes", new TableInfo.Column("rew_closes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_rew_duration", new TableInfo.Column("sum_rew_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("apo_imps", new TableInfo.Column("apo_imps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_apo_ecpm", new TableInfo.Column("sum_apo_ecpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("apo_closes", new TableInfo.Column("apo_closes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_apo_duration", new TableInfo.Column("sum_apo_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("nat_imps", new TableInfo.Column("nat_imps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        linkedHashMap.put("sum_nat_ecpm", new TableInfo.Column("sum_nat_ecpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, matching the DDL, which declares none.
        Set<TableInfo.ForeignKey> linkedHashSet = new LinkedHashSet<>();
        Set<TableInfo.Index> linkedHashSet2 = new LinkedHashSet<>();
        // Non-unique ascending index on started_at, mirroring the CREATE INDEX in createAllTables.
        linkedHashSet2.add(new TableInfo.Index("index_segmentation_session_stats_started_at", false, CollectionsKt.listOf("started_at"), CollectionsKt.listOf("ASC")));
        TableInfo tableInfo = new TableInfo("segmentation_session_stats", linkedHashMap, linkedHashSet, linkedHashSet2);
        TableInfo.Companion companion = TableInfo.Companion;
        // TableInfo.read inspects the live table through the connection; a missing table or any
        // difference in columns, keys or indexes makes equals fail.
        TableInfo read = companion.read(sQLiteConnection, "segmentation_session_stats");
        if (!tableInfo.equals(read)) {
            // The first failing table ends validation at once, returning false with the entity
            // class and both the expected and found layouts. For example, a database lacking the
            // started_at index fails here, and purchases is never read.
            return new RoomOpenDelegate.ValidationResult(false, "segmentation_session_stats(com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        Map<String, TableInfo.Column> linkedHashMap2 = new LinkedHashMap<>();
        linkedHashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        linkedHashMap2.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        linkedHashMap2.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        linkedHashMap2.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        linkedHashMap2.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        // Nullable columns pass false as the NOT NULL flag, matching amount_usd, sku and name in
        // the purchases DDL.
        linkedHashMap2.put("amount_usd", new TableInfo.Column("amount_usd", "REAL", false, 0, null, 1));
        linkedHashMap2.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
        linkedHashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> linkedHashSet3 = new LinkedHashSet<>();
        Set<TableInfo.Index> linkedHashSet4 = new LinkedHashSet<>();
        linkedHashSet4.add(new TableInfo.Index("index_purchases_date", false, CollectionsKt.listOf("date"), CollectionsKt.listOf("ASC")));
        TableInfo tableInfo2 = new TableInfo("purchases", linkedHashMap2, linkedHashSet3, linkedHashSet4);
        TableInfo read2 = companion.read(sQLiteConnection, "purchases");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenDelegate.ValidationResult(false, "purchases(com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        Map<String, TableInfo.Column> linkedHashMap3 = new LinkedHashMap<>();
        linkedHashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        // The expected default is the SQL text '' including its quotes, as the DDL declares it;
        // dropping the DEFAULT on either side makes validation fail.
        linkedHashMap3.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, "''", 1));
        linkedHashMap3.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        linkedHashMap3.put("placement_id", new TableInfo.Column("placement_id", "TEXT", true, 0, null, 1));
        linkedHashMap3.put("ad_type", new TableInfo.Column("ad_type", "TEXT", true, 0, null, 1));
        linkedHashMap3.put("ecpm", new TableInfo.Column("ecpm", "REAL", true, 0, null, 1));
        linkedHashMap3.put("ad_space", new TableInfo.Column("ad_space", "TEXT", false, 0, null, 1));
        linkedHashMap3.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        Set<TableInfo.ForeignKey> linkedHashSet5 = new LinkedHashSet<>();
        Set<TableInfo.Index> linkedHashSet6 = new LinkedHashSet<>();
        linkedHashSet6.add(new TableInfo.Index("index_impressions_date", false, CollectionsKt.listOf("date"), CollectionsKt.listOf("ASC")));
        TableInfo tableInfo3 = new TableInfo("impressions", linkedHashMap3, linkedHashSet5, linkedHashSet6);
        TableInfo read3 = companion.read(sQLiteConnection, "impressions");
        // Success is reported only here, once all three tables have matched, and it carries no
        // message.
        if (tableInfo3.equals(read3)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        return new RoomOpenDelegate.ValidationResult(false, "impressions(com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
    }
}
