/*
 * memoryDatabase builds a fresh in-memory Room database. startTransferKoin starts the global Koin
 * with one module built around that database and a given PeerConnection; the stores wrap the
 * database's DAOs and the holders are built from them by type. startKoin throws if Koin is already
 * running, so Koin must be stopped before it is started again.
 */
package testing

import android.content.Context
import androidx.room.Room
import app.calendar.CalendarImporter
import app.discovery.PeerConnection
import app.repository.ConnectionManagerProvider
import app.repository.FileStore
import app.repository.ScanStore
import app.storage.AppStorage
import app.transfer.data.ConnectionManagerProviderImpl
import app.transfer.data.TransferCapacityStore
import app.transfer.data.TransferRepositoryImpl
import app.usecase.RepositoryHolderAlt
import app.usecase.RepositoryHolderFifth
import app.usecase.RepositoryHolderFourth
import app.usecase.RepositoryHolderSixth
import app.usecase.TransferHistorySaver
import app.usecase.TransferRepositoryHolder
import app.usecase.TransferRepositoryHolderAlt
import com.elbeno.elvizo.data.database.AppDatabase
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Each call gives a separate database whose data lives only in memory.
 */
fun memoryDatabase(context: Context): AppDatabase =
    Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

/**
 * Koin with what the transfer workers inject, around the given end of a connection and database.
 */
fun startTransferKoin(context: Context, connection: PeerConnection, db: AppDatabase = memoryDatabase(context)) =
    startKoin {
        modules(module {
            // With single, every injection gets this one connection; the rest are factories, built
            // anew for each injection.
            single { connection }
            factory<ConnectionManagerProvider> { ConnectionManagerProviderImpl(get()) }
            // The default database is made once per call, so all these stores share it.
            factory<ScanStore> { TransferRepositoryImpl(db.transferDao()) }
            factory<FileStore> { TransferCapacityStore(db.transferCapacityDao()) }
            factory { TransferRepositoryHolder(get()) }
            factory { TransferRepositoryHolderAlt(get()) }
            factory { TransferHistorySaver(get()) }
            factory { RepositoryHolderAlt(get()) }
            factory { RepositoryHolderFourth(get()) }
            factory { RepositoryHolderFifth(get()) }
            factory { RepositoryHolderSixth(get()) }
            factory { AppStorage(context) }
            factory { CalendarImporter(context) }
        })
    }
