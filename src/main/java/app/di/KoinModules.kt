/*
 * Registers use-case classes in a Koin module, each built with one constructor argument that get()
 * resolves by type from whatever modules are loaded alongside it. Every definition here is a
 * factory, so each injection builds a new object, and these objects hold nothing between uses
 * unless their dependencies do. The type parameter on each definition is the class being
 * constructed, which means the object can be looked up only under that exact class, not under an
 * interface or supertype. Because resolution is lazy, a dependency that is never registered only
 * fails when that use case is first requested.
 */
package app.di

import app.usecase.ConnectionHolder
import app.usecase.ConnectionHolderAlt
import app.usecase.ConnectionRepositoryHolder
import app.usecase.ConnectionStateReader
import app.usecase.ConnectionStopper
import app.usecase.DeviceDiscoveryHolderAlt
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
import org.koin.dsl.module

object KoinModules {

    /**
     * No type is declared twice, so no definition conflicts with or overrides another within this
     * module.
     */
    val module = module {
        factory { ConnectionRepositoryHolder(get()) }
        // A null qualifier is the same as omitting it, so this binding is found by plain type
        // lookup like the others.
        factory<ConnectionHolder>(null) { ConnectionHolder(get()) }
        factory { ConnectionHolderAlt(get()) }
        factory { ConnectionStopper(get()) }
        // Use-cases
        factory<ConnectionStateReader> { ConnectionStateReader(get()) }

        // Only DeviceDiscoveryObserver is the key here, so a dependency declared as a supertype
        // would not find this binding.
        factory<DeviceDiscoveryObserver> { DeviceDiscoveryObserver(get()) }

        factory<DeviceDiscoveryHolderAlt>(null) {
            DeviceDiscoveryHolderAlt(get())
        }

        factory<DeviceDiscoveryHolderThird>(null) {
            DeviceDiscoveryHolderThird(get())
        }
        factory<TransferRepositoryHolder> { TransferRepositoryHolder(get()) }
        factory<TransferRepositoryHolderAlt> { TransferRepositoryHolderAlt(get()) }
        factory<DeviceDiscoveryStarter> { DeviceDiscoveryStarter(get()) }
        // Transfer/history use-cases
        factory<TransferHistoryHolder> { TransferHistoryHolder(get()) }
        // A new saver is built on each injection, so two callers never share one instance.
        factory<TransferHistorySaver> { TransferHistorySaver(get()) }
        factory<RepositoryHolder> { RepositoryHolder(get()) }
        factory<RepositoryHolderAlt> { RepositoryHolderAlt(get()) }
        factory<RepositoryHolderThird> { RepositoryHolderThird(get()) }
        factory<RepositoryHolderFourth> { RepositoryHolderFourth(get()) }
        factory<RepositoryHolderFifth> { RepositoryHolderFifth(get()) }
        // If get() finds no definition for this constructor's parameter type, Koin throws when
        // this class is requested, not when the module is loaded.
        factory<RepositoryHolderSixth> { RepositoryHolderSixth(get()) }
    }
}
