/*
 * RewardedAdapter implements it with a rewardListener that starts as null.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.rewarded.RewardListener

/** An adapter that can grant a reward. */
interface Rewardable {
    var rewardListener: RewardListener?
}
