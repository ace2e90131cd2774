/*
 * Registers the Koin graph the screens use, in three groups. The first holds discovery, database
 * and transfer definitions built through ModuleDefinitions kind numbers. The second holds the
 * shared stores and data sources, and the third the screen models built through the definition
 * classes. A single entry holds one instance for the Koin application, while a factory entry
 * builds anew on each resolve. A kind number must match its casted type, or resolution throws. The
 * lambda's it is the ParametersHolder, which is passed along but ignored.
 */
package app.di

import app.billing.BillingManager
import app.billing.ConnectionStopper
import app.billing.ConnectionViewModel
import app.billing.DiscoveryUseCases
import app.billing.PlanViewModel
import app.billing.RewardsViewModel
import app.billing.TransferHistoryViewModel
import app.billing.TransferProgressDelegate
import app.billing.TransferProgressDelegate2
import app.billing.TransferViewModel
import app.calendar.CalendarImporter
import app.calendar2.CalendarViewModel
import app.calendar2.EventUploader
import app.discovery.NsdDiscoveryManager
import app.discovery.PeerConnection
import app.filereceive.TransferWorkStatus
import app.repository.ConnectionManagerProvider
import app.repository.DeviceConnectionProvider
import app.repository.DeviceStatusProvider
import app.repository.FileStore
import app.repository.ScanStore
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.storage.AppStorage
import app.transfer.ContextBackedStore
import app.transfer.TransferProgressObserver
import app.usecase.ConnectionHolder
import app.usecase.ConnectionHolderAlt
import app.usecase.ConnectionRepositoryHolder
import app.usecase.ConnectionStateReader
import app.usecase.DeviceDiscoveryHolder
import app.usecase.DeviceDiscoveryHolderAlt
import app.usecase.DeviceDiscoveryHolderFourth
import app.usecase.DeviceDiscoveryHolderSecond
import app.usecase.DeviceDiscoveryHolderThird
import app.usecase.DeviceDiscoveryObserver
import app.usecase.DeviceDiscoveryStarter
import app.usecase.RepositoryHolder
import app.usecase.RepositoryHolderAlt
import app.usecase.RepositoryHolderFifth
import app.usecase.RepositoryHolderFourth
import app.usecase.RepositoryHolderSixth
import app.usecase.RepositoryHolderThird
import app.usecase.TransferHistoryHolder
import app.usecase.TransferHistorySaver
import app.usecase.TransferRepositoryHolder
import app.usecase.TransferRepositoryHolderAlt
import com.elbeno.elvizo.data.database.AppDatabase
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.dao.TransferDao
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The rest of the graph the screens resolve, as SwitchLambda's cases 23 to 25 declare it (the same
 * definitions, kinds and types) while those cases do not build: discovery, database and transfer
 * use cases; the shared stores and sources; the screen models. BootModules declares the purchase
 * manager, the presentation store, ConsentStore and the splash's model.
 */
val screenModules: Module = module {
    // Case 23: singletons first, then factories
    single<NsdDiscoveryManager> { ModuleDefinitions(17)(this, it) as NsdDiscoveryManager }
    single<PeerConnection> { ModuleDefinitions(0)(this, it) as PeerConnection }
    // One database instance is shared, so the two DAO singles come from the same database object.
    single<AppDatabase> { ModuleDefinitions(11)(this, it) as AppDatabase }
    single<TransferDao> { ModuleDefinitions(14)(this, it) as TransferDao }
    single<TransferCapacityDao> { ModuleDefinitions(15)(this, it) as TransferCapacityDao }
    // Bound as factories, so each consumer gets its own implementation object.
    factory<DeviceStatusProvider> { ModuleDefinitions(16)(this, it) as DeviceStatusProvider }
    factory<DeviceConnectionProvider> { ModuleDefinitions(18)(this, it) as DeviceConnectionProvider }
    factory<ConnectionManagerProvider> { ModuleDefinitions(19)(this, it) as ConnectionManagerProvider }
    // ScanStore is backed by TransferRepositoryImpl (kind 20), and FileStore by
    // TransferCapacityStore (kind 21).
    factory<ScanStore> { ModuleDefinitions(20)(this, it) as ScanStore }
    factory<FileStore> { ModuleDefinitions(21)(this, it) as FileStore }
    factory { ModuleDefinitions(22)(this, it) as ConnectionRepositoryHolder }
    factory { ModuleDefinitions(23)(this, it) as ConnectionHolderAlt }
    factory { ModuleDefinitions(24)(this, it) as ConnectionStateReader }
    factory { ModuleDefinitions(25)(this, it) as ConnectionHolder }
    // Written out in full because the simple name ConnectionStopper in this file is imported from
    // app.billing, a different type that is registered further down.
    factory { ModuleDefinitions(26)(this, it) as app.usecase.ConnectionStopper }
    factory { ModuleDefinitions(27)(this, it) as DeviceDiscoveryHolderAlt }
    factory { ModuleDefinitions(28)(this, it) as DeviceDiscoveryHolderThird }
    factory { ModuleDefinitions(31)(this, it) as DeviceDiscoveryHolderSecond }
    factory { ModuleDefinitions(32)(this, it) as DeviceDiscoveryHolderFourth }
    // Kind 33 has no case of its own and reaches the else branch, which builds
    // DeviceDiscoveryHolder.
    factory { ModuleDefinitions(33)(this, it) as DeviceDiscoveryHolder }
    factory { ModuleDefinitions(1)(this, it) as DeviceDiscoveryObserver }
    factory { ModuleDefinitions(2)(this, it) as DeviceDiscoveryStarter }
    factory { ModuleDefinitions(3)(this, it) as TransferRepositoryHolder }
    factory { ModuleDefinitions(4)(this, it) as TransferRepositoryHolderAlt }
    factory { ModuleDefinitions(5)(this, it) as TransferHistorySaver }
    factory { ModuleDefinitions(6)(this, it) as TransferHistoryHolder }
    factory { ModuleDefinitions(7)(this, it) as RepositoryHolderFourth }
    factory { ModuleDefinitions(8)(this, it) as RepositoryHolderFifth }
    factory { ModuleDefinitions(9)(this, it) as RepositoryHolderSixth }
    factory { ModuleDefinitions(10)(this, it) as RepositoryHolderAlt }
    factory { ModuleDefinitions(12)(this, it) as RepositoryHolder }
    factory { ModuleDefinitions(13)(this, it) as RepositoryHolderThird }

    // Case 24: the shared stores and sources
    single { BillingManager(get()) }
    single { TransferWorkStatus(androidContext()) }
    // Bound to the interface, so anyone asking for TransferProgressObserver gets the one
    // ContextBackedStore.
    single<TransferProgressObserver> { ContextBackedStore(androidContext(), get()) }
    single { EventUploader(androidContext()) }
    single { AppStorage(androidContext()) }
    single { CalendarImporter(androidContext()) }
    // CalendarViewModel serves as the CalendarDataSource singleton, with its argument resolved
    // from the graph.
    single<CalendarDataSource> { CalendarViewModel(get()) }
    single<DuplicateScanner> { ModuleDefinitions(29)(this, it) as DuplicateScanner }

    // Case 25: the screen models
    factory { TransferProgressDelegate(get()) }
    factory { CompositeFactoryDefinition()(this, it) as ConnectionStopper }
    // The discovery, connection and transfer models are singles, so their state persists when a
    // screen is left and opened again. The rest are factories and start fresh on each resolve.
    single { DiscoveryDefinition()(this, it) as DiscoveryUseCases }
    single { ConnectionDefinition()(this, it) as ConnectionViewModel }
    single { TransferDefinition()(this, it) as TransferViewModel }
    factory { TransferHistoryViewModelDefinition()(this, it) as TransferHistoryViewModel }
    factory { RewardsDefinition()(this, it) as RewardsViewModel }
    factory { TransferProgressDelegateDefinition()(this, it) as TransferProgressDelegate2 }
    factory { PlanDefinition()(this, it) as PlanViewModel }
}
