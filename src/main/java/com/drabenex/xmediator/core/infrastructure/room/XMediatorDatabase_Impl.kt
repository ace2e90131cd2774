package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import com.weldedor.android.xmediator.core.internal.RoomCappingDao
import com.weldedor.android.xmediator.core.internal.WaterfallDatabaseOpenDelegate
import com.weldedor.android.xmediator.core.internal.WaterfallResultDao

import javax.annotation.processing.Generated

import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint", "detekt", "klint", "LocalVariableName", "RedundantVisibilityModifier"])
internal class XMediatorDatabase_Impl : XMediatorDatabase() {
    private val daoHolder: Lazy<WaterfallResultDao>

    init {
        daoHolder = lazy {
            RoomCappingDao(this)
        }
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "waterfall_results", "impression_details")
    }

    public override fun clearAllTables() {
        performClear(false, "waterfall_results", "impression_details")
    }

    protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
        val _openDelegate = WaterfallDatabaseOpenDelegate(this)
        return _openDelegate
    }

    public override fun createAutoMigrations(autoMigrationSpecsMap: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations = mutableListOf<Migration>()
        return autoMigrations
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
        val _typeConvertersMap = mutableMapOf<KClass<out Any>, List<KClass<out Any>>>()
        _typeConvertersMap.put(WaterfallResultDao::class, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getDao(): WaterfallResultDao = daoHolder.value

    companion object {
        @JvmStatic
        fun initInvalidationTracker(impl: XMediatorDatabase_Impl, connection: SQLiteConnection) {
            impl.internalInitInvalidationTracker(connection)
        }
    }
}
