/*
 * Room database at schema version 5 holding waterfall results and impression details, with all
 * access going through a single DAO. The companion builds databases and offers a settable instance
 * slot for keeping one.
 */
package com.drabenex.xmediator.core.infrastructure.room

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.weldedor.android.xmediator.core.internal.ImpressionDetailsEntity
import com.weldedor.android.xmediator.core.internal.WaterfallResultDao
import com.weldedor.android.xmediator.core.internal.WaterfallResultEntity

@Database(
    version = 5,
    entities = [
        WaterfallResultEntity::class,
        ImpressionDetailsEntity::class
    ],
    exportSchema = false
)
internal abstract class XMediatorDatabase : RoomDatabase() {
    abstract fun getDao(): WaterfallResultDao

    companion object {
        internal var instance: XMediatorDatabase? = null

        /**
         * Each call builds a new database object on the file named xmediator_database, so sharing
         * one means storing it in instance.
         */
        fun create(application: Application): XMediatorDatabase =
            Room.databaseBuilder(application.applicationContext, XMediatorDatabase::class.java, "xmediator_database").build()

        init {
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)
        }
    }
}
