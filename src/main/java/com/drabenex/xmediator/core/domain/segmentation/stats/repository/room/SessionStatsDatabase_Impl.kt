/*
 * Implements SessionStatsDatabase for Room. It holds one lazily built DAO per accessor, tells Room
 * which tables exist for change tracking and clearing, and reports that no type converters or auto
 * migrations are involved. Each accessor reads its Lazy field, so a DAO is built on first request
 * and then reused for the life of this database instance. The companion's static functions take
 * the instance and either start invalidation tracking on a connection or construct a DAO bound to
 * it.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import com.weldedor.android.xmediator.core.internal.ImpressionDao
import com.weldedor.android.xmediator.core.internal.ImpressionDaoImpl
import com.weldedor.android.xmediator.core.internal.PurchasesStatsDao
import com.weldedor.android.xmediator.core.internal.PurchasesStatsDao2
import com.weldedor.android.xmediator.core.internal.SessionStatsDao
import com.weldedor.android.xmediator.core.internal.SessionStatsDao2
import com.weldedor.android.xmediator.core.internal.SessionStatsOpenDelegate

import kotlin.reflect.KClass

@Suppress("ktlint", "UNCHECKED_CAST")
internal class SessionStatsDatabase_Impl : SessionStatsDatabase() {
    /**
     * lazy with no mode argument is synchronized, so concurrent first calls share one DAO. The
     * three fields differ only in the index, 0, 1 or 2, passed with this instance.
     */
    @JvmField
    val _sessionStatsDao: Lazy<SessionStatsDao2> =
        lazy(SessionStatsDatabaseFunction(this, 0)) as Lazy<SessionStatsDao2>
    @JvmField
    val _purchasesDao: Lazy<PurchasesStatsDao> =
        lazy(SessionStatsDatabaseFunction(this, 1)) as Lazy<PurchasesStatsDao>
    @JvmField
    val _impressionDao: Lazy<ImpressionDao> =
        lazy(SessionStatsDatabaseFunction(this, 2)) as Lazy<ImpressionDao>

    /**
     * The table names must match those in the migrations and entities. The two empty maps mean
     * that no table has a shadow table and none is WITHOUT ROWID.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val tableNameToWithoutRowIdSet = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            tableNameToWithoutRowIdSet,
            "segmentation_session_stats", "purchases", "impressions"
        )
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker = SessionStatsOpenDelegate(this)

    /**
     * Deletes every row from the same three tables and keeps the schema, so this list must stay in
     * step with the tracker's list.
     */
    override fun clearAllTables() {
        super.performClear(false, "segmentation_session_stats", "purchases", "impressions")
    }

    /**
     * Each DAO maps to an empty list, so no type converter has to be registered on the builder.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        map.put(SessionStatsDao2::class, emptyList())
        map.put(PurchasesStatsDao::class, emptyList())
        map.put(ImpressionDao::class, emptyList())
        return map
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * The list is empty, so every schema change comes only from the hand-written migrations in
     * SessionStatsDatabase.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>): List<Migration> {
        val autoMigrations = mutableListOf<Migration>()
        return autoMigrations
    }

    override fun sessionStatsDao(): SessionStatsDao2 = _sessionStatsDao.value

    override fun purchasesDao(): PurchasesStatsDao = _purchasesDao.value

    override fun impressionDao(): ImpressionDao = _impressionDao.value

    companion object {
        @JvmStatic
        fun initInvalidationTracker(impl: SessionStatsDatabase_Impl, connection: SQLiteConnection) {
            impl.internalInitInvalidationTracker(connection)
        }

        @JvmStatic
        fun newPurchasesDaoImpl(impl: SessionStatsDatabase_Impl): PurchasesStatsDao2 = PurchasesStatsDao2(impl)

        @JvmStatic
        fun newSessionStatsDaoImpl(impl: SessionStatsDatabase_Impl): SessionStatsDao = SessionStatsDao(impl)

        @JvmStatic
        fun newImpressionDaoImpl(impl: SessionStatsDatabase_Impl): ImpressionDaoImpl =
            ImpressionDaoImpl(impl)
    }
}
