/*
 * Adds reward delivery for rewarded listeners, posted through the notifier's executor like its
 * other events.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.weldedor.android.xmediator.core.api.RewardedAds

internal fun FullscreenEventNotifier<RewardedAds.Listener>.onEarnedReward(placementId: String) =
    runOnMainThread { listeners.forEach { it.onEarnedReward(placementId) } }
