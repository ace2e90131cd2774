/*
 * Sits as a collector between a flow of reward history entity lists and a downstream collector.
 * Each emitted list is converted whole and forwarded in a single call.
 */
package app.transfer.data

import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant
import app.rewards.ItemOptions

/**
 * Maps reward history rows to domain items and passes them downstream.
 */
internal class RewardHistoryFlowMapper(
  val downstream: FlowCollector<List<ItemOptions>>,
) : FlowCollector<List<RewardHistoryEntity>> {
  override suspend fun emit(value: List<RewardHistoryEntity>) {
    val mapped =
      value.map {
        // The stored timestamp is read as epoch milliseconds, so 1500 becomes an Instant 1.5
        // seconds after the epoch.
        ItemOptions(
          id = it.id,
          rewardType = it.rewardType,
          rewardAmountGb = it.rewardAmountGb,
          timestamp = Instant.fromEpochMilliseconds(it.timestamp),
          newTotalCapacityGb = it.newTotalCapacityGb,
        )
      }
    // An empty input list is still forwarded, as an empty list.
    downstream.emit(mapped)
  }
}
