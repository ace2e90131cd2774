/*
 * Packs many unrelated one-argument operations into one function object and picks the operation by
 * the integer fixed at construction. The operations include forwarding to helpers, converting
 * codec keys and map entries, running fixed SQL reads and an update on a SQLite connection, small
 * predicates, and filling Koin modules with definitions. A caller builds SwitchLambda with a
 * selector and passes it wherever an (Any?) -> Any? is expected; each call casts the argument to
 * the type its branch needs. The Koin branches change the module they receive through the two
 * private helpers below. The suppression lets the code reach members that Kotlin visibility would
 * otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.weldedor.android.xmediator.core.internal

import android.content.Context
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.animation.AnimationSearch
import androidx.compose.ui.tooling.data.Group
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.billing.BillingManager
import app.calendar.CalendarImporter
import codec.CodecKey
import codec.CodecPair
import codec.Keys
import com.talnevia.billing.SelnodexPurchaseManager
import com.elbeno.elvizo.data.database.AppDatabase
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.dao.TransferDao
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import com.elbeno.elvizo.data.database.entity.TransferCapacityEntity
import com.elbeno.elvizo.data.database.entity.TransferEntity
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import coroutine.JobElement
import app.repository.ConnectionManagerProvider
import app.repository.DeviceConnectionProvider
import app.repository.DeviceStatusProvider
import app.repository.FileStore
import app.repository.ScanStore
import app.di.CompositeFactoryDefinition
import app.di.ConnectionDefinition
import app.di.DefinitionLambda
import app.di.DiscoveryDefinition
import app.di.ModuleDefinitions
import app.di.PlanDefinition
import app.di.ProgressDefinition
import app.di.RewardsDefinition
import app.di.TransferDefinition
import app.di.TransferHistoryViewModelDefinition
import app.di.TransferProgressDelegateDefinition
import app.discovery.NsdDiscoveryManager
import app.discovery.PeerConnection
import app.filereceive.TransferWorkStatus
import java.lang.reflect.Field
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import app.calendar2.EventUploader
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import app.transfer.TransferProgressObserver
import app.billing.UserDefaultsResetter
import app.setup.ConsentStore
import app.storage.AppStorage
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
import app.billing.ConnectionViewModel
import app.billing.DiscoveryUseCases
import app.billing.PlanViewModel
import app.billing.RewardsViewModel
import app.billing.ConnectionStopper as StopConnectionViewModel
import app.billing.TransferHistoryViewModel
import app.billing.TransferProgressDelegate
import app.billing.TransferProgressDelegate2
import app.billing.TransferViewModel

/** One-argument function whose behaviour is chosen by [selector]. */
class SwitchLambda(@JvmField val selector: Int) : (Any?) -> Any? {
    /**
     * The selector is read on every call, so one instance always runs the same branch. Each branch
     * casts p1 with as, so a value of the wrong type throws ClassCastException, and null fails any
     * cast to a non-null type. Results are returned as Any?, so Boolean results such as those of
     * selectors 20 and 21 come back boxed, and callers must cast them. A selector not listed, such
     * as a negative value or 29 and above, falls through to the else branch instead of failing.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            // Selectors 0 and 1 pass the CorruptionException to a DataStores method and return its
            // result unchanged; any recovery work happens in DataStores, not here.
            0 -> DataStores.recoverFromWaterfallCorruption(p1 as CorruptionException)
            1 -> DataStores.recoverFromXMediatorCorruption(p1 as CorruptionException)
            // Selectors 2 and 3 return whatever InstanceCache produces from the cast argument;
            // this object keeps nothing between calls.
            2 -> InstanceCache.discardedWaterfallInstanceLoadFailedLog(p1 as WaterfallInstanceResolutionInfo)
            3 -> InstanceCache.instanceLoadTrackingLog(p1 as CacheableConfiguration)
            // Only a java.lang.reflect.Field gets through; any other value, or null, fails the
            // cast before FieldMapper runs.
            4 -> FieldMapper.map(p1 as Field)
            5 -> toAgpRequest(p1 as BatchEvent)
            // The Int cast unboxes the argument, so it must be a boxed Integer; a Long such as 3L
            // fails with ClassCastException and is not converted.
            6 -> TimeUtils.millisSinceHours(p1 as Int)
            // Selectors 7 and 8 take the same DiscardedCachedInstance type but call different
            // repository methods, so swapping the two selectors still type-checks yet silently
            // changes behaviour.
            7 -> DiscardedInstancesRepository.describeInstanceForReport(p1 as DiscardedCachedInstance)
            8 -> DiscardedInstancesRepository.addToDiscardedInstances(p1 as DiscardedCachedInstance)
            9 -> ProcessTextApi23Impl.a(p1 as Context)
            10 -> {
                // Selectors 10 and 11 turn a map entry into a CodecPair and leave the entry's
                // value untouched; they differ only in how the key is handled. Here the key must
                // already be a CodecKey, and its value becomes the pair's first element. A map
                // keyed by strings fails this cast and needs selector 11.
                val entry = p1 as Map.Entry<*, *>
                CodecPair((entry.key as CodecKey).value, entry.value)
            }
            11 -> {
                val entry = p1 as Map.Entry<*, *>
                // The String key goes through Keys.of to build the pair's first element; a null
                // key fails the String cast.
                CodecPair(Keys.of(entry.key as String), entry.value)
            }
            12 -> {
                // Selectors 12 and 13 work in opposite directions: 12 reads the value out of a
                // CodecKey, and 13 builds a key from text with Keys.of. Whether a round trip gives
                // back an equal object depends on Keys.of and CodecKey.
                val key = p1 as CodecKey
                key.value
            }
            13 -> {
                val text = p1 as String
                Keys.of(text)
            }
            14 -> {
                val connection = p1 as SQLiteConnection
                // Reads at most one row, the one with id 1. The statement is prepared before the
                // try, so a failure in prepare leaves nothing to close. Every failure after that
                // point, including a missing column, still reaches the finally, which closes the
                // statement.
                val statement: SQLiteStatement = connection.prepare("SELECT * FROM transfer_capacity WHERE id = 1")

                // Declared outside the try so that either step outcome can assign it and the value
                // can be read after the finally.
                var entity: TransferCapacityEntity?
                try {
                    // getColumnIndexOrThrow looks up each column by name in the result, so the
                    // column order of SELECT * does not matter. If the table lacks any of these
                    // three columns, the call throws and no entity is built.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val capacityIndex = getColumnIndexOrThrow(statement, "capacity_gb")
                    val transferCountIndex = getColumnIndexOrThrow(statement, "transfer_count")
                    // Only the first step is taken. An empty table, or one with no row whose id is
                    // 1, gives the caller null instead of an exception.
                    if (statement.step()) {
                        // Integers come back from SQLite as Long, and toInt keeps only the low 32
                        // bits, so a stored transfer_count of 4294967301 (2^32 + 5) would read as
                        // 5. capacity_gb is read as a Double with no rounding.
                        entity = TransferCapacityEntity(
                            statement.getLong(idIndex).toInt(),
                            statement.getDouble(capacityIndex),
                            statement.getLong(transferCountIndex).toInt(),
                        )
                    } else {
                        entity = null
                    }
                } finally {
                    // Closing in finally releases the statement even when a lookup or step throws;
                    // the exception then reaches the caller after the close.
                    statement.close()
                }

                // The entity is returned only after the statement has been closed, so the caller
                // never holds an open statement.
                entity
            }
            15 -> {
                val connection = p1 as SQLiteConnection
                // Loads every reward history row, newest timestamp first; SQL leaves the relative
                // order of rows with equal timestamps unspecified.
                val statement: SQLiteStatement = connection.prepare("SELECT * FROM reward_history ORDER BY timestamp DESC")

                val list: ArrayList<Any?>
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val rewardTypeIndex = getColumnIndexOrThrow(statement, "reward_type")
                    // reward_amount_gb and new_total_capacity_gb are read as Doubles, and id and
                    // timestamp stay Long, so unlike selectors 14 and 17 nothing in this row is
                    // narrowed to Int.
                    val rewardAmountIndex = getColumnIndexOrThrow(statement, "reward_amount_gb")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    val newTotalCapacityIndex = getColumnIndexOrThrow(statement, "new_total_capacity_gb")
                    // The rows are collected in a local list that is assigned to the outer val
                    // only after the loop ends, so a failure partway through discards the rows
                    // read so far.
                    val rows = ArrayList<Any?>()

                    // step() returns false after the last row, which ends the loop; with an empty
                    // table the loop never runs, and an empty list is returned, not null.
                    while (statement.step()) {
                        rows.add(
                            RewardHistoryEntity(
                                statement.getLong(idIndex),
                                statement.getText(rewardTypeIndex),
                                statement.getDouble(rewardAmountIndex),
                                statement.getLong(timestampIndex),
                                statement.getDouble(newTotalCapacityIndex),
                            )
                        )
                    }

                    list = rows
                } finally {
                    statement.close()
                }

                list
            }
            16 -> {
                val connection = p1 as SQLiteConnection
                // Increments transfer_count for the row with id 1 inside SQLite, so no read of the
                // old value is needed here. If no row has id 1, the UPDATE matches nothing and
                // still completes without error.
                val statement: SQLiteStatement = connection.prepare("UPDATE transfer_capacity SET transfer_count = transfer_count + 1 WHERE id = 1")

                try {
                    // One step runs the UPDATE; its Boolean result is ignored, since an UPDATE
                    // produces no result rows.
                    statement.step()
                } finally {
                    statement.close()
                }
                // Unit is written out because this when branch must produce a value for the Any?
                // result.
                Unit
            }
            17 -> {
                val connection = p1 as SQLiteConnection
                // Loads every transfer, highest id first, and maps all nine columns, each looked
                // up by name.
                val statement: SQLiteStatement = connection.prepare("SELECT * FROM transfers ORDER BY id DESC")

                val list: ArrayList<Any?>
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val userIdIndex = getColumnIndexOrThrow(statement, "user_id")
                    val totalBytesIndex = getColumnIndexOrThrow(statement, "total_bytes")
                    // date is read as a raw Long; no conversion to a time type happens here.
                    val dateIndex = getColumnIndexOrThrow(statement, "date")
                    val videoBytesIndex = getColumnIndexOrThrow(statement, "video_bytes")
                    val imageBytesIndex = getColumnIndexOrThrow(statement, "image_bytes")
                    val contactBytesIndex = getColumnIndexOrThrow(statement, "contact_bytes")
                    val calendarBytesIndex = getColumnIndexOrThrow(statement, "calendar_bytes")
                    val earnedGbIndex = getColumnIndexOrThrow(statement, "earned_gb")
                    val rows = ArrayList<Any?>()

                    while (statement.step()) {
                        // As in selector 14, only id is narrowed with toInt. The byte counts and
                        // date stay Long, so only the id can lose its high bits, and earned_gb is
                        // read as a Double.
                        rows.add(
                            TransferEntity(
                                statement.getLong(idIndex).toInt(),
                                statement.getText(userIdIndex),
                                statement.getLong(totalBytesIndex),
                                statement.getLong(dateIndex),
                                statement.getLong(videoBytesIndex),
                                statement.getLong(imageBytesIndex),
                                statement.getLong(contactBytesIndex),
                                statement.getLong(calendarBytesIndex),
                                statement.getDouble(earnedGbIndex),
                            )
                        )
                    }

                    list = rows
                } finally {
                    statement.close()
                }

                list
            }
            18 -> {
                // Each call asks the sequence for a new iterator and returns it; no element is
                // read here.
                val sequence = p1 as Sequence<*>
                sequence.iterator()
            }
            // Identity: the argument is returned unchanged, null included.
            19 -> p1
            // An is-check never throws and is false for null, so this selector accepts any input
            // and always yields a Boolean.
            20 -> p1 is io.bidmachine.analytics.internal.h.a_2
            // True only for null; every object, including Unit or zero, gives false.
            21 -> p1 == null
            22 -> {
                val module = p1 as Module
                // Registers a single singleton built by ModuleDefinitions(30). Across selectors 22
                // to 24, the integers passed to ModuleDefinitions cover 0 through 33, and each is
                // used exactly once. A new registration therefore needs an unused number, and
                // reusing one would give two registrations the same ModuleDefinitions selector.
                val definition = ModuleDefinitions(30)
                // The root scope qualifier places the definition in Koin's root scope, so it can
                // be resolved without opening a child scope.
                val rootScopeQualifier = ScopeRegistry.Companion.rootScopeQualifier
                val kind = Kind.Singleton
                // No secondary types are bound, so this instance is found only by its exact class
                // and never through a supertype or interface it implements.
                val secondaryTypes = emptyList<KClass<*>>()
                // The null after the class means there is no qualifier, so lookups need no name.
                val factory = singleFactory(
                    BeanDefinition(rootScopeQualifier, SelnodexPurchaseManager::class, null, definition, kind, secondaryTypes),
                    module
                )
                // The singleton is queued to be created eagerly when Koin starts only if the
                // module was declared with createdAtStart; otherwise it is built on its first
                // request.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                // The returned KoinDefinition is not kept; the indexing inside singleFactory is
                // what places the definition in the module.
                KoinDefinition(module, factory)
                Unit
            }
            23 -> {
                val module = p1 as Module
                // Registers the discovery manager, peer connection, database and both DAOs as
                // singletons, then switches to factories for the providers, stores and holders.
                // Koin builds each instance only when it is requested, or at start for eager
                // singletons, so the order of these blocks does not decide which dependency exists
                // first.
                val definition = ModuleDefinitions(17)
                val companion = ScopeRegistry.Companion
                // The companion is read once, and rootScopeQualifier is fetched from it again for
                // each definition, so every definition in this branch lands in the root scope.
                val rootScopeQualifier = companion.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val factory = singleFactory(
                    BeanDefinition(rootScopeQualifier, NsdDiscoveryManager::class, null, definition, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                // Every later block repeats the same steps: build the BeanDefinition, wrap it and
                // index it, check createdAtStart for singletons only, then wrap the result in a
                // KoinDefinition.
                val definition1 = ModuleDefinitions(0)
                val rootScopeQualifier1 = companion.rootScopeQualifier
                val factory1 = singleFactory(
                    BeanDefinition(rootScopeQualifier1, PeerConnection::class, null, definition1, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
                // The database and the two DAO definitions are separate singletons, and each
                // caches its own instance the first time it is resolved.
                val definition2 = ModuleDefinitions(11)
                val rootScopeQualifier2 = companion.rootScopeQualifier
                val factory2 = singleFactory(
                    BeanDefinition(rootScopeQualifier2, AppDatabase::class, null, definition2, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory2)
                }
                KoinDefinition(module, factory2)
                val definition3 = ModuleDefinitions(14)
                val rootScopeQualifier3 = companion.rootScopeQualifier
                val factory3 = singleFactory(
                    BeanDefinition(rootScopeQualifier3, TransferDao::class, null, definition3, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory3)
                }
                KoinDefinition(module, factory3)
                val definition4 = ModuleDefinitions(15)
                val rootScopeQualifier4 = companion.rootScopeQualifier
                val factory4 = singleFactory(
                    BeanDefinition(rootScopeQualifier4, TransferCapacityDao::class, null, definition4, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory4)
                }
                KoinDefinition(module, factory4)
                val definition5 = ModuleDefinitions(16)
                val rootScopeQualifier5 = companion.rootScopeQualifier
                // From here on, every definition in this branch is Kind.Factory: Koin runs the
                // definition again on each request, and none of these blocks has a createdAtStart
                // step.
                val kind1 = Kind.Factory
                val factory5 = factoryFactory(
                    BeanDefinition(rootScopeQualifier5, DeviceStatusProvider::class, null, definition5, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory5)
                val definition6 = ModuleDefinitions(18)
                val rootScopeQualifier6 = companion.rootScopeQualifier
                val factory6 = factoryFactory(
                    BeanDefinition(rootScopeQualifier6, DeviceConnectionProvider::class, null, definition6, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory6)
                val definition7 = ModuleDefinitions(19)
                val rootScopeQualifier7 = companion.rootScopeQualifier
                val factory7 = factoryFactory(
                    BeanDefinition(rootScopeQualifier7, ConnectionManagerProvider::class, null, definition7, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory7)
                val definition8 = ModuleDefinitions(20)
                val rootScopeQualifier8 = companion.rootScopeQualifier
                val factory8 = factoryFactory(
                    BeanDefinition(rootScopeQualifier8, ScanStore::class, null, definition8, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory8)
                val definition9 = ModuleDefinitions(21)
                val rootScopeQualifier9 = companion.rootScopeQualifier
                val factory9 = factoryFactory(
                    BeanDefinition(rootScopeQualifier9, FileStore::class, null, definition9, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory9)
                val definition10 = ModuleDefinitions(22)
                val rootScopeQualifier10 = companion.rootScopeQualifier
                val factory10 = factoryFactory(
                    BeanDefinition(rootScopeQualifier10, ConnectionRepositoryHolder::class, null, definition10, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory10)
                val definition11 = ModuleDefinitions(23)
                val rootScopeQualifier11 = companion.rootScopeQualifier
                val factory11 = factoryFactory(
                    BeanDefinition(rootScopeQualifier11, ConnectionHolderAlt::class, null, definition11, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory11)
                val definition12 = ModuleDefinitions(24)
                val rootScopeQualifier12 = companion.rootScopeQualifier
                // Built inline instead of through factoryFactory. Constructing a
                // FactoryInstanceFactory and indexing it is exactly what that helper does, so the
                // registration is the same.
                val beanDefinition =
                    BeanDefinition(rootScopeQualifier12, ConnectionStateReader::class, null, definition12, kind1, secondaryTypes)
                val factory12 = FactoryInstanceFactory(beanDefinition)
                module.indexPrimaryType(factory12)
                KoinDefinition(module, factory12)
                val definition13 = ModuleDefinitions(25)
                val rootScopeQualifier13 = companion.rootScopeQualifier
                val factory13 = factoryFactory(
                    BeanDefinition(rootScopeQualifier13, ConnectionHolder::class, null, definition13, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory13)
                val definition14 = ModuleDefinitions(26)
                val rootScopeQualifier14 = companion.rootScopeQualifier
                val factory14 = factoryFactory(
                    BeanDefinition(rootScopeQualifier14, ConnectionStopper::class, null, definition14, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory14)
                val definition15 = ModuleDefinitions(27)
                val rootScopeQualifier15 = companion.rootScopeQualifier
                val factory15 = factoryFactory(
                    BeanDefinition(rootScopeQualifier15, DeviceDiscoveryHolderAlt::class, null, definition15, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory15)
                val definition16 = ModuleDefinitions(28)
                val rootScopeQualifier16 = companion.rootScopeQualifier
                val factory16 = factoryFactory(
                    BeanDefinition(rootScopeQualifier16, DeviceDiscoveryHolderThird::class, null, definition16, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory16)
                // The ModuleDefinitions numbers jump to 31 through 33 here and resume at 1 below.
                // Registration order and number order are independent, so changing a number alters
                // what this type is built with, not its place in the module.
                val definition17 = ModuleDefinitions(31)
                val rootScopeQualifier17 = companion.rootScopeQualifier
                val factory17 = factoryFactory(
                    BeanDefinition(rootScopeQualifier17, DeviceDiscoveryHolderSecond::class, null, definition17, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory17)
                val definition18 = ModuleDefinitions(32)
                val rootScopeQualifier18 = companion.rootScopeQualifier
                val factory18 = factoryFactory(
                    BeanDefinition(rootScopeQualifier18, DeviceDiscoveryHolderFourth::class, null, definition18, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory18)
                val definition19 = ModuleDefinitions(33)
                val rootScopeQualifier19 = companion.rootScopeQualifier
                val factory19 = factoryFactory(
                    BeanDefinition(rootScopeQualifier19, DeviceDiscoveryHolder::class, null, definition19, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory19)
                val definition20 = ModuleDefinitions(1)
                val rootScopeQualifier20 = companion.rootScopeQualifier
                val factory20 = factoryFactory(
                    BeanDefinition(rootScopeQualifier20, DeviceDiscoveryObserver::class, null, definition20, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory20)
                val definition21 = ModuleDefinitions(2)
                val rootScopeQualifier21 = companion.rootScopeQualifier
                val factory21 = factoryFactory(
                    BeanDefinition(rootScopeQualifier21, DeviceDiscoveryStarter::class, null, definition21, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory21)
                val definition22 = ModuleDefinitions(3)
                val rootScopeQualifier22 = companion.rootScopeQualifier
                val factory22 = factoryFactory(
                    BeanDefinition(rootScopeQualifier22, TransferRepositoryHolder::class, null, definition22, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory22)
                val definition23 = ModuleDefinitions(4)
                val rootScopeQualifier23 = companion.rootScopeQualifier
                val factory23 = factoryFactory(
                    BeanDefinition(rootScopeQualifier23, TransferRepositoryHolderAlt::class, null, definition23, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory23)
                val definition24 = ModuleDefinitions(5)
                val rootScopeQualifier24 = companion.rootScopeQualifier
                val factory24 = factoryFactory(
                    BeanDefinition(rootScopeQualifier24, TransferHistorySaver::class, null, definition24, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory24)
                val definition25 = ModuleDefinitions(6)
                val rootScopeQualifier25 = companion.rootScopeQualifier
                val factory25 = factoryFactory(
                    BeanDefinition(rootScopeQualifier25, TransferHistoryHolder::class, null, definition25, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory25)
                val definition26 = ModuleDefinitions(7)
                val rootScopeQualifier26 = companion.rootScopeQualifier
                val factory26 = factoryFactory(
                    BeanDefinition(rootScopeQualifier26, RepositoryHolderFourth::class, null, definition26, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory26)
                val definition27 = ModuleDefinitions(8)
                val rootScopeQualifier27 = companion.rootScopeQualifier
                val factory27 = factoryFactory(
                    BeanDefinition(rootScopeQualifier27, RepositoryHolderFifth::class, null, definition27, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory27)
                val definition28 = ModuleDefinitions(9)
                val rootScopeQualifier28 = companion.rootScopeQualifier
                val factory28 = factoryFactory(
                    BeanDefinition(rootScopeQualifier28, RepositoryHolderSixth::class, null, definition28, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory28)
                val definition29 = ModuleDefinitions(10)
                val rootScopeQualifier29 = companion.rootScopeQualifier
                val factory29 = factoryFactory(
                    BeanDefinition(rootScopeQualifier29, RepositoryHolderAlt::class, null, definition29, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory29)
                val definition30 = ModuleDefinitions(12)
                val rootScopeQualifier30 = companion.rootScopeQualifier
                val factory30 = factoryFactory(
                    BeanDefinition(rootScopeQualifier30, RepositoryHolder::class, null, definition30, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory30)
                val definition31 = ModuleDefinitions(13)
                val rootScopeQualifier31 = companion.rootScopeQualifier
                val factory31 = factoryFactory(
                    BeanDefinition(rootScopeQualifier31, RepositoryHolderThird::class, null, definition31, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory31)
                // Unit is returned after all registrations. Each one is indexed into the module as
                // it runs, so a failure partway through leaves the earlier registrations in place.
                Unit
            }
            24 -> {
                val module = p1 as Module
                // The DataStore singleton is bound under the name presentation_store, so only a
                // lookup that passes the same qualifier finds it; a plain DataStore request does
                // not match it. This is the only named registration in the branch, and every type
                // below is unnamed.
                val qualifier = named("presentation_store")
                // DefinitionLambda has its own selector range: 0 through 8 are used here and 9 in
                // selector 25, each once. DuplicateScanner at the end of this branch comes from
                // ModuleDefinitions(29) instead.
                val definition = DefinitionLambda(0)
                val companion = ScopeRegistry.Companion
                val rootScopeQualifier = companion.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val factory = singleFactory(
                    BeanDefinition(rootScopeQualifier, DataStore::class, qualifier, definition, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                val definition1 = DefinitionLambda(1)
                val rootScopeQualifier1 = companion.rootScopeQualifier
                val factory1 = singleFactory(
                    BeanDefinition(rootScopeQualifier1, ConsentStore::class, null, definition1, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
                val definition2 = DefinitionLambda(2)
                val rootScopeQualifier2 = companion.rootScopeQualifier
                val factory2 = singleFactory(
                    BeanDefinition(rootScopeQualifier2, BillingManager::class, null, definition2, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory2)
                }
                KoinDefinition(module, factory2)
                val definition3 = DefinitionLambda(3)
                val rootScopeQualifier3 = companion.rootScopeQualifier
                val factory3 = singleFactory(
                    BeanDefinition(rootScopeQualifier3, TransferWorkStatus::class, null, definition3, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory3)
                }
                KoinDefinition(module, factory3)
                val definition4 = DefinitionLambda(4)
                val rootScopeQualifier4 = companion.rootScopeQualifier
                val factory4 = singleFactory(
                    BeanDefinition(rootScopeQualifier4, TransferProgressObserver::class, null, definition4, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory4)
                }
                KoinDefinition(module, factory4)
                val definition5 = DefinitionLambda(5)
                val rootScopeQualifier5 = companion.rootScopeQualifier
                val factory5 = singleFactory(
                    BeanDefinition(rootScopeQualifier5, EventUploader::class, null, definition5, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory5)
                }
                KoinDefinition(module, factory5)
                val definition6 = DefinitionLambda(6)
                val rootScopeQualifier6 = companion.rootScopeQualifier
                val factory6 = singleFactory(
                    BeanDefinition(rootScopeQualifier6, AppStorage::class, null, definition6, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory6)
                }
                KoinDefinition(module, factory6)
                val definition7 = DefinitionLambda(7)
                val rootScopeQualifier7 = companion.rootScopeQualifier
                val factory7 = singleFactory(
                    BeanDefinition(rootScopeQualifier7, CalendarImporter::class, null, definition7, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory7)
                }
                KoinDefinition(module, factory7)
                val definition8 = DefinitionLambda(8)
                val rootScopeQualifier8 = companion.rootScopeQualifier
                val factory8 = singleFactory(
                    BeanDefinition(rootScopeQualifier8, CalendarDataSource::class, null, definition8, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory8)
                }
                KoinDefinition(module, factory8)
                val definition9 = ModuleDefinitions(29)
                val rootScopeQualifier9 = companion.rootScopeQualifier
                val factory9 = singleFactory(
                    BeanDefinition(rootScopeQualifier9, DuplicateScanner::class, null, definition9, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory9)
                }
                KoinDefinition(module, factory9)
                Unit
            }
            25 -> {
                // Mixes scopes: UserDefaultsResetter (the splash's model), DiscoveryUseCases,
                // ConnectionViewModel and TransferViewModel are singletons shared by all screens,
                // while the remaining view models and delegates are factories created fresh per
                // resolve.
                val module = p1 as Module
                // DefinitionLambda(9) is the last DefinitionLambda used in this file; the rest of
                // this branch passes a separate definition object for each type.
                val definition = DefinitionLambda(9)
                val companion = ScopeRegistry.Companion
                val rootScopeQualifier = companion.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val factory = singleFactory(
                    BeanDefinition(rootScopeQualifier, UserDefaultsResetter::class, null, definition, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                val definition1 = ProgressDefinition()
                val rootScopeQualifier1 = companion.rootScopeQualifier
                val kind1 = Kind.Factory
                val factory1 = factoryFactory(
                    BeanDefinition(rootScopeQualifier1, TransferProgressDelegate::class, null, definition1, kind1, secondaryTypes),
                    module
                )
                // onOptions receives null, so no options block is applied to this definition, and
                // the call's result is discarded.
                KoinDefinition(module, factory1).onOptions(null)
                val definition2 = CompositeFactoryDefinition()
                val rootScopeQualifier2 = companion.rootScopeQualifier
                // StopConnectionViewModel is an import alias for app.billing.ConnectionStopper, a
                // different class from the app.usecase.ConnectionStopper registered as a factory
                // in selector 23. The alias keeps both usable in this file, and each is indexed
                // under its own class.
                val factory2 = factoryFactory(
                    BeanDefinition(rootScopeQualifier2, StopConnectionViewModel::class, null, definition2, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory2).onOptions(null)
                val definition3 = DiscoveryDefinition()
                val rootScopeQualifier3 = companion.rootScopeQualifier
                // In this branch, only the singletons go through the createdAtStart check before
                // onOptions; the factories skip it.
                val factory3 = singleFactory(
                    BeanDefinition(rootScopeQualifier3, DiscoveryUseCases::class, null, definition3, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory3)
                }
                KoinDefinition(module, factory3).onOptions(null)
                val definition4 = ConnectionDefinition()
                val rootScopeQualifier4 = companion.rootScopeQualifier
                val factory4 = singleFactory(
                    BeanDefinition(rootScopeQualifier4, ConnectionViewModel::class, null, definition4, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory4)
                }
                KoinDefinition(module, factory4).onOptions(null)
                val definition5 = TransferDefinition()
                val rootScopeQualifier5 = companion.rootScopeQualifier
                val factory5 = singleFactory(
                    BeanDefinition(rootScopeQualifier5, TransferViewModel::class, null, definition5, kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory5)
                }
                KoinDefinition(module, factory5).onOptions(null)
                val definition6 = TransferHistoryViewModelDefinition()
                val rootScopeQualifier6 = companion.rootScopeQualifier
                val factory6 = factoryFactory(
                    BeanDefinition(rootScopeQualifier6, TransferHistoryViewModel::class, null, definition6, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory6).onOptions(null)
                val definition7 = RewardsDefinition()
                val rootScopeQualifier7 = companion.rootScopeQualifier
                val factory7 = factoryFactory(
                    BeanDefinition(rootScopeQualifier7, RewardsViewModel::class, null, definition7, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory7).onOptions(null)
                val definition8 = TransferProgressDelegateDefinition()
                val rootScopeQualifier8 = companion.rootScopeQualifier
                // TransferProgressDelegate2 is a separate class from the TransferProgressDelegate
                // registered at the top of this branch, and each has its own definition object, so
                // requesting one never returns the other.
                val factory8 = factoryFactory(
                    BeanDefinition(rootScopeQualifier8, TransferProgressDelegate2::class, null, definition8, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory8).onOptions(null)
                val definition9 = PlanDefinition()
                val rootScopeQualifier9 = companion.rootScopeQualifier
                val factory9 = factoryFactory(
                    BeanDefinition(rootScopeQualifier9, PlanViewModel::class, null, definition9, kind1, secondaryTypes),
                    module
                )
                KoinDefinition(module, factory9).onOptions(null)
                Unit
            }
            // Selectors 26 to 28 cast to a Compose tooling Group or a Modifier.Element and return
            // the helper's result unchanged.
            26 -> AnimationSearch.j(p1 as Group)
            27 -> AnimationSearch.e(p1 as Group)
            28 -> AnimationSearch.AnimateContentSizeSearch.b(p1 as Modifier.Element)
            else -> {
                // Reached by every selector not matched above. The cast to
                // CoroutineContext.Element throws for other types, but the safe cast to JobElement
                // does not, so an element of any other kind yields null.
                val element = p1 as CoroutineContext.Element
                element as? JobElement
            }
        }
    }
}

// Koin's single { } and factory { } as they expand inline: the instance factory of the
// definition, indexed in the module under its primary type.
private fun singleFactory(definition: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> =
    SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

/**
 * Same as singleFactory, but for Kind.Factory definitions. It returns the wider InstanceFactory
 * type, and no branch passes its result to prepareForCreationAtStart.
 */
private fun factoryFactory(definition: BeanDefinition<*>, module: Module): InstanceFactory<*> =
    FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
