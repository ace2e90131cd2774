/*
 * Combines InterstitialAdapter's fullscreen behaviour with Rewardable, holding a settable
 * rewardListener that starts as null.
 */
package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable

/**
 * A fullscreen adapter whose network grants a reward; it calls rewardListener.onEarnReward.
 */
abstract class RewardedAdapter : InterstitialAdapter(), Rewardable {
    override var rewardListener: RewardListener? = null
}
