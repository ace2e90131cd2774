package app.transfer.data

import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.entity.RewardHistoryEntity
import app.rewards.ItemKey
import app.repository.FileStore

class TransferCapacityStore(
  val transferCapacityDao: TransferCapacityDao,
) : FileStore {

  /**
   * Adds the reward amount to the capacity and logs it.
   */
  suspend fun addAdReward(gbEarned: Double) {
    // The result is discarded; the call only ensures the capacity row exists before it is changed.
    getCapacity()

    // 1. Update the capacity in the main table
    transferCapacityDao.changeCapacity(gbEarned)

    // 2. Log the reward in the history table
    val rewardEntity = RewardHistoryEntity(
      rewardType = "AD_REWARD",
      rewardAmountGb = gbEarned,
      newTotalCapacityGb = transferCapacityDao.getOrCreateCapacity().capacityGb // Get the new value
    )
    // The history row is written after the capacity change, so a failure here leaves capacity
    // updated without a log entry.
    transferCapacityDao.addReward(rewardEntity)
  }

  /**
   * Subtracts gbUsed; unlike recordTransfer, this neither counts the transfer nor logs history.
   */
  suspend fun reduceCapacity(gbUsed: Double) {
    getCapacity()
    transferCapacityDao.changeCapacity(-gbUsed)
  }

  /**
   * Creates the capacity row on first use, so callers never see it missing.
   */
  suspend fun getCapacity(): ItemKey {
    val capacityEntity = transferCapacityDao.getOrCreateCapacity()
    return ItemKey(capacityGb = capacityEntity.capacityGb,
                   transferCount = capacityEntity.transferCount
    )
  }

  /**
   * Records a transfer: changes the capacity by the given amount, increments the
   * transfer counter and logs the amount in the history.
   */
  suspend fun recordTransfer(gbUsed: Double) {
    getCapacity()

    // Update capacity and increment the transfer counter.
    transferCapacityDao.changeCapacity(gbUsed)
    transferCapacityDao.incrementTransferCount()

    // Log the event in the history.
    val transactionEntity = RewardHistoryEntity(
      rewardType = "TRANSFER",
      rewardAmountGb = gbUsed,
      newTotalCapacityGb = transferCapacityDao.getOrCreateCapacity().capacityGb
    )
    transferCapacityDao.addReward(transactionEntity)
  }

  /**
   * Ensures the capacity row exists before incrementing, without touching capacity or history.
   */
  suspend fun bumpTransferCount() {
    getCapacity()
    transferCapacityDao.incrementTransferCount()
  }
}
