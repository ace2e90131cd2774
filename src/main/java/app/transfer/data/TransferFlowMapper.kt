/*
 * Sits as a collector between a flow of transfer entity lists and a downstream collector. Each
 * emitted list is converted as a whole and forwarded in one emit.
 */
package app.transfer.data

import com.elbeno.elvizo.data.database.entity.TransferEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant
import app.model.ItemModel

/**
 * Maps transfer rows to domain items and passes them downstream.
 */
internal class TransferFlowMapper(val downstream: FlowCollector<List<ItemModel>>) :
  FlowCollector<List<TransferEntity>> {
  override suspend fun emit(value: List<TransferEntity>) {
    val mapped =
      value.map {
        // The date is read as epoch milliseconds. The entity's earnedGB fills the model's
        // earnedGb.
        ItemModel(
          userId = it.userId,
          totalBytes = it.totalBytes,
          date = Instant.fromEpochMilliseconds(it.date),
          videoBytes = it.videoBytes,
          imageBytes = it.imageBytes,
          contactBytes = it.contactBytes,
          calendarBytes = it.calendarBytes,
          earnedGb = it.earnedGB,
        )
      }
    // An empty input still reaches downstream as an empty list.
    downstream.emit(mapped)
  }
}
