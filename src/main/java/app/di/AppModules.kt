/*
 * Declares one Koin module that wires discovery, connection, status and storage providers together
 * with a Room database and its DAOs. Definitions declared with single are built once per Koin
 * container and then shared, while factory definitions build a new instance on every injection.
 * Each constructor argument comes from get(), which is resolved by type only when the definition
 * is first requested, so the order of declarations inside the block does not matter.
 */
package app.di

import androidx.room.Room
import app.calendar2.EventUploader
import app.discovery.NsdDiscoveryManager
import app.discovery.PeerConnection
import app.repository.ConnectionManagerProvider
import app.repository.DeviceConnectionProvider
import app.repository.DeviceStatusProvider
import app.repository.FileStore
import app.repository.ScanStore
import app.transfer.data.ConnectionManagerProviderImpl
import app.transfer.data.DeviceConnectionProviderImpl
import app.transfer.data.DeviceStatusProviderImpl
import app.transfer.data.TransferCapacityStore
import app.transfer.data.TransferRepositoryImpl
import com.elbeno.elvizo.data.database.AppDatabase
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.dao.TransferDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object AppModules {

	val module = module {
		// androidContext() only works if Koin was started with an Android context; otherwise
		// resolving this definition throws.
		single { NsdDiscoveryManager(androidContext()) }
		single { PeerConnection(get()) }

		// The interface named in angle brackets is the lookup key, so anyone injecting
		// DeviceStatusProvider gets a fresh DeviceStatusProviderImpl each time.
		factory<DeviceStatusProvider> { DeviceStatusProviderImpl(get()) }
		factory<DeviceConnectionProvider> { DeviceConnectionProviderImpl(get()) }
		factory<ConnectionManagerProvider> { ConnectionManagerProviderImpl(get()) }
		factory<ScanStore> { TransferRepositoryImpl(get()) }
		factory<FileStore> { TransferCapacityStore(get()) }

		single {
			// An existing database file whose version has no migration path to the current one
			// makes Room throw when it is opened.
			Room.databaseBuilder(
				androidContext().applicationContext,
				AppDatabase::class.java,
				"app_database"
			).addMigrations(AppDatabase.MIGRATION_1_2,AppDatabase.MIGRATION_2_3)
				.build()
		}
		// Both DAOs are taken from the single shared AppDatabase, so they come from one underlying
		// database.
		single<TransferDao> { get<AppDatabase>().transferDao() }
		single<TransferCapacityDao> { get<AppDatabase>().transferCapacityDao() }
		single { EventUploader(get()) }
	}
}
