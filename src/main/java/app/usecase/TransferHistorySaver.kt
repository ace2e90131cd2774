/*
 * Saves one transfer to history by mapping an ItemModel to a TransferEntity and inserting it
 * through the transfer DAO.
 */
package app.usecase

import app.transfer.data.TransferRepositoryImpl
import com.elbeno.elvizo.data.database.entity.TransferEntity
import app.model.ItemModel
import app.repository.ScanStore
import java.time.Instant
import kotlinx.datetime.toJavaInstant

class TransferHistorySaver(val transferHistoryRepository: ScanStore) {

    suspend fun save(item: ItemModel) {
        // Throws ClassCastException unless the store is a TransferRepositoryImpl.
        val repository = transferHistoryRepository as TransferRepositoryImpl
        val date = item.date
        // Clamp instants outside the epoch-millisecond range
        val toEpochMilli: Long = try {
            date.toJavaInstant().toEpochMilli()
        } catch (e: ArithmeticException) {
            // toEpochMilli throws ArithmeticException when the milliseconds overflow a Long;
            // instants after the epoch become Long.MAX_VALUE and others become Long.MIN_VALUE.
            if (date.toJavaInstant().isAfter(Instant.EPOCH)) Long.MAX_VALUE else Long.MIN_VALUE
        }
        val entity = TransferEntity(0, item.userId, item.totalBytes, toEpochMilli, item.videoBytes,
                item.imageBytes, item.contactBytes, item.calendarBytes, item.earnedGb)
        repository.transferDao.insertTransaction(entity)
    }
}
