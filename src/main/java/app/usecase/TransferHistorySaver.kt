package app.usecase

import app.transfer.data.TransferRepositoryImpl
import com.elbeno.elvizo.data.database.entity.TransferEntity
import app.model.ItemModel
import app.repository.ScanStore
import java.time.Instant

class TransferHistorySaver(val transferHistoryRepository: ScanStore) {

    /**
     * Requires a TransferRepositoryImpl behind the store; the id of 0 lets the database assign one
     * on insert.
     */
    suspend fun save(item: ItemModel) {
        val repository = transferHistoryRepository as TransferRepositoryImpl
        val date = item.date
        // Clamp instants outside the epoch-millisecond range
        val toEpochMilli: Long = try {
            // toEpochMilli throws when the instant overflows a Long of milliseconds.
            date.b.toEpochMilli()
        } catch (e: ArithmeticException) {
            // Far-future instants are stored as Long.MAX_VALUE and far-past ones as
            // Long.MIN_VALUE.
            if (date.b.isAfter(Instant.EPOCH)) Long.MAX_VALUE else Long.MIN_VALUE
        }
        val entity = TransferEntity(0, item.name, item.size, toEpochMilli, item.duration,
                item.itemCount, item.successCount, item.failureCount, item.speed)
        repository.transferDao.insertTransaction(entity)
    }
}
