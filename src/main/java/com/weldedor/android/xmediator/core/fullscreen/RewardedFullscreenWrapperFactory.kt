/*
 * Produces rewarded wrappers: each create call builds a new Rewarded for the placement and ties it
 * to the given auto-loading listener.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.Rewarded
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.fullscreen.rewarded.RewardedWrapper

/**
 * Every wrapper this factory makes shares the one notifier passed in here.
 */
internal class RewardedFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier<RewardedAds.Listener>
) : FullscreenWrapperFactory<Rewarded> {
    override fun create(
        placementId: String,
        autoLoadingFullscreenListener: AutoLoadingFullscreenListener
    ): FullscreenWrapper<Rewarded> = RewardedWrapper(
        placementId, autoLoadingFullscreenListener, eventNotifier, Rewarded.create(placementId)
    )
}
