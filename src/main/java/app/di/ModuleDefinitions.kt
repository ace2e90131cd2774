/*
 * One Function2 class covers many Koin definitions. The registration passes a kind number, and the
 * instance is built from the Koin scope while the call's parameters are ignored. Most kinds wrap a
 * single dependency fetched by scope.get(), whose type Koin infers from the constructor parameter.
 * The result is typed Any, so each registration casts it. A kind that builds a different type than
 * the cast expects fails with a ClassCastException when resolved.
 */
package app.di

import androidx.room.Room
import app.calendar2.DuplicateRepository
import app.discovery.NsdDiscoveryManager
import app.discovery.PeerConnection
import app.transfer.data.ConnectionManagerProviderImpl
import app.transfer.data.DeviceConnectionProviderImpl
import app.transfer.data.DeviceStatusProviderImpl
import app.transfer.data.TransferCapacityStore
import app.transfer.data.TransferRepositoryImpl
import app.usecase.ConnectionHolder
import app.usecase.ConnectionHolderAlt
import app.usecase.ConnectionRepositoryHolder
import app.usecase.ConnectionStateReader
import app.usecase.ConnectionStopper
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
import com.talnevia.billing.SelnodexPurchaseConfig
import com.talnevia.billing.SelnodexPurchaseManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definitions of the discovery, database and transfer graph (SwitchLambda case 23), the
 * duplicate scanner and the purchase manager; kind picks what is built, each from the scope.
 */
class ModuleDefinitions(
    val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Any kind not listed, 33 included, falls to the else branch and builds DeviceDiscoveryHolder.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        0 -> PeerConnection(scope.get())
        1 -> DeviceDiscoveryObserver(scope.get())
        2 -> DeviceDiscoveryStarter(scope.get())
        3 -> TransferRepositoryHolder(scope.get())
        4 -> TransferRepositoryHolderAlt(scope.get())
        5 -> TransferHistorySaver(scope.get())
        6 -> TransferHistoryHolder(scope.get())
        7 -> RepositoryHolderFourth(scope.get())
        8 -> RepositoryHolderFifth(scope.get())
        9 -> RepositoryHolderSixth(scope.get())
        10 -> RepositoryHolderAlt(scope.get())
        // Uses the application context, so the database outlives any activity. The named file and
        // the two migrations let an existing database at version 1 or 2 be upgraded step by step.
        11 -> Room.databaseBuilder(scope.androidContext().applicationContext, AppDatabase::class.java, "app_database")
            .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3)
            .build()
        12 -> RepositoryHolder(scope.get())
        13 -> RepositoryHolderThird(scope.get())
        // Both DAOs come from whatever AppDatabase definition is registered, so resolving them
        // first builds or reuses that database.
        14 -> scope.get<AppDatabase>().transferDao()
        15 -> scope.get<AppDatabase>().transferCapacityDao()
        16 -> DeviceStatusProviderImpl(scope.get())
        // NSD discovery needs only the Android context, not another definition.
        17 -> NsdDiscoveryManager(scope.androidContext())
        18 -> DeviceConnectionProviderImpl(scope.get())
        19 -> ConnectionManagerProviderImpl(scope.get())
        // TransferRepositoryImpl and TransferCapacityStore are registered as ScanStore and
        // FileStore respectively.
        20 -> TransferRepositoryImpl(scope.get())
        21 -> TransferCapacityStore(scope.get())
        22 -> ConnectionRepositoryHolder(scope.get())
        23 -> ConnectionHolderAlt(scope.get())
        24 -> ConnectionStateReader(scope.get())
        25 -> ConnectionHolder(scope.get())
        26 -> ConnectionStopper(scope.get())
        27 -> DeviceDiscoveryHolderAlt(scope.get())
        28 -> DeviceDiscoveryHolderThird(scope.get())
        // DuplicateRepository is exposed in the screen modules only under the DuplicateScanner
        // type.
        29 -> DuplicateRepository(scope.get())
        // No key is compiled in: the purchase SDK's key comes with the Talnevia config.
        30 -> SelnodexPurchaseManagerImpl(SelnodexPurchaseConfig(sdkKey = "", sdkKeyFromTalnevia = true))
        31 -> DeviceDiscoveryHolderSecond(scope.get())
        32 -> DeviceDiscoveryHolderFourth(scope.get())
        else -> DeviceDiscoveryHolder(scope.get())
    }
}
