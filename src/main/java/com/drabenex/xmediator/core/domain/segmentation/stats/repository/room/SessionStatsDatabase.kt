/*
 * Defines the Room database that keeps segmentation session stats, purchase records and
 * impressions in one SQLite file, along with its logging and its schema history.
 * DatabaseFactory.create builds the instance from the application context and attaches the shared
 * LoggingCallback and every hand-written Migration from the companion. When an older file is
 * opened, Room chains those migrations, so a file at version 1 passes through 1→2, 2→3, 3→4 and
 * 4→5 to reach the declared version. The three abstract DAO accessors are how callers reach the
 * tables.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.app.Application

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.ImpressionDao
import com.weldedor.android.xmediator.core.internal.PurchaseRecord
import com.weldedor.android.xmediator.core.internal.PurchasesStatsDao
import com.weldedor.android.xmediator.core.internal.SegmentationSessionLog
import com.weldedor.android.xmediator.core.internal.SessionStatsDao2
import com.weldedor.android.xmediator.core.internal.SessionStatsEntity

/**
 * The version must equal the end of the last migration below. If it is raised without a matching
 * Migration, Room has no path from older files, and because the builder sets no destructive
 * fallback, opening such a file fails.
 */
@Database(
    entities = [
        SessionStatsEntity::class,
        PurchaseRecord::class,
        ImpressionEntity::class
    ],
    version = 5,
    exportSchema = true
)
internal abstract class SessionStatsDatabase : RoomDatabase() {
    abstract fun sessionStatsDao(): SessionStatsDao2
    abstract fun purchasesDao(): PurchasesStatsDao
    abstract fun impressionDao(): ImpressionDao

    internal companion object {
        /**
         * A single shared instance is enough because the callback keeps no state and only logs.
         */
        @JvmField
        val logCallback = LoggingCallback()

        /**
         * Room chooses migrations by their start and end versions, not by their place in this
         * array, but together they must cover every step from 1 to 5.
         */
        @JvmField
        val migrations = arrayOf(
            object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Both statements use IF NOT EXISTS, so this step runs without error even if
                    // the table or index is already present.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS purchases(
                            id TEXT NOT NULL,
                            session_id TEXT NOT NULL,
                            date INTEGER NOT NULL,
                            amount REAL NOT NULL,
                            currency TEXT NOT NULL,
                            amount_usd REAL,
                            sku TEXT,
                            name TEXT,
                            PRIMARY KEY(id)
                        )
                        """.trimIndent()
                    )

                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)")
                }
            },
            object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Impressions is created here without session_id, and the 3→4 step rebuilds
                    // the table to add that column, so this shape must stay as it is.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS impressions(
                            id TEXT NOT NULL,
                            date INTEGER NOT NULL,
                            placement_id TEXT NOT NULL,
                            ad_type TEXT NOT NULL,
                            ecpm REAL NOT NULL,
                            ad_space TEXT,
                            duration INTEGER,
                            PRIMARY KEY(id)
                        )
                        """.trimIndent()
                    )

                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)")
                }
            },
            object : Migration(3, 4) {
                // The step rebuilds the table rather than adding a column. Dropping the old table
                // also drops its date index, which is why step 5 is needed. Each impression stored
                // at version 3 reads back with the empty default in session_id.
                override fun migrate(db: SupportSQLiteDatabase) {
                    // Step 1: Create new table with session_id field
                    db.execSQL(
                        """
                        CREATE TABLE impressions_new(
                            id TEXT NOT NULL,
                            session_id TEXT NOT NULL DEFAULT '',
                            date INTEGER NOT NULL,
                            placement_id TEXT NOT NULL,
                            ad_type TEXT NOT NULL,
                            ecpm REAL NOT NULL,
                            ad_space TEXT,
                            duration INTEGER,
                            PRIMARY KEY(id)
                        )
                        """.trimIndent()
                    )

                    // Step 2: Copy existing data with empty session_id
                    db.execSQL(
                        """
                        INSERT INTO impressions_new (id, session_id, date, placement_id, ad_type, ecpm, ad_space, duration)
                        SELECT id, '' as session_id, date, placement_id, ad_type, ecpm, ad_space, duration
                        FROM impressions
                        """.trimIndent()
                    )

                    // Step 3: Drop old table
                    db.execSQL("DROP TABLE impressions")

                    // Step 4: Rename new table to original name
                    db.execSQL("ALTER TABLE impressions_new RENAME TO impressions")

                    // Step 5: Recreate index
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)")
                }
            },
            object : Migration(4, 5) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    // SQLite accepts ADD COLUMN with NOT NULL only when a default is given, so
                    // existing session rows get 0 and 0.0 in the two new columns.
                    db.execSQL("ALTER TABLE segmentation_session_stats ADD COLUMN nat_imps INTEGER NOT NULL DEFAULT 0")
                    db.execSQL("ALTER TABLE segmentation_session_stats ADD COLUMN sum_nat_ecpm REAL NOT NULL DEFAULT 0.0")
                }
            }
        )
    }

    object DatabaseFactory {
        @JvmStatic
        fun create(application: Application): SessionStatsDatabase {
            // Names the file session_stats_database in the app's database directory. build() does
            // not open the file; Room opens it, and runs any pending migrations, on first use.
            return Room
                .databaseBuilder(
                    application.applicationContext,
                    SessionStatsDatabase::class.java,
                    "session_stats_database"
                )
                .addCallback(logCallback)
                .addMigrations(*migrations)
                .build()
        }
    }

    class LoggingCallback : Callback() {
        /**
         * Room calls onCreate only when the file is first created, never after a migration, while
         * onOpen runs on every open.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            XMediatorLogger.debug(Category(SegmentationSessionLog.category)) { "Created database" }
        }

        /**
         * This runs only if Room drops and recreates the tables instead of migrating them.
         */
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            XMediatorLogger.debug(Category(SegmentationSessionLog.category)) { "Destructive migration was triggered" }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            XMediatorLogger.debug(Category(SegmentationSessionLog.category)) { "Opened database" }
        }
    }
}
