package testing

import android.content.Context
import app.calendar.CalendarImporter
import app.discovery.PeerConnection
import app.repository.ConnectionManagerProvider
import app.repository.ScanStore
import app.storage.AppStorage
import app.transfer.data.ConnectionManagerProviderImpl
import app.transfer.data.TransferRepositoryImpl
import app.usecase.TransferHistorySaver
import app.usecase.TransferRepositoryHolder
import app.usecase.TransferRepositoryHolderAlt
import com.elbeno.elvizo.data.database.dao.TransferDao
import com.elbeno.elvizo.data.database.entity.TransferEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The transfer history table, kept in memory.
 */
class MemoryTransferDao : TransferDao {
    val rows = MutableStateFlow<List<TransferEntity>>(emptyList())
    override suspend fun insertTransaction(transfer: TransferEntity) {
        rows.value = listOf(transfer.copy(id = rows.value.size + 1)) + rows.value
    }
    override fun getAllTransactions(): Flow<List<TransferEntity>> = rows
    override suspend fun deleteTransaction(transfer: TransferEntity) {
        rows.value = rows.value.filter { it.id != transfer.id }
    }
}

/**
 * Koin with what the transfer workers inject, around the given end of a connection.
 */
fun startTransferKoin(context: Context, connection: PeerConnection, history: TransferDao = MemoryTransferDao()) =
    startKoin {
        modules(module {
            single { connection }
            factory<ConnectionManagerProvider> { ConnectionManagerProviderImpl(get()) }
            factory<ScanStore> { TransferRepositoryImpl(history) }
            factory { TransferRepositoryHolder(get()) }
            factory { TransferRepositoryHolderAlt(get()) }
            factory { TransferHistorySaver(get()) }
            factory { AppStorage(context) }
            factory { CalendarImporter(context) }
        })
    }
