/*
 * Implemented by whatever is set as an adapter's rewardListener through Rewardable.
 */
package com.drabenex.xmediator.core.domain.rewarded

/** Told when the user has earned the reward of a rewarded ad. */
interface RewardListener {
    fun onEarnReward()
}
