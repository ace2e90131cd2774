package app.rewards

import kotlinx.datetime.Instant

/**
 * One row of the reward history: what was earned or used, when, and the capacity after it.
 */
data class ItemOptions(
    val id: Long,
    val rewardType: String,
    val rewardAmountGb: Double,
    val timestamp: Instant,
    val newTotalCapacityGb: Double,
)
