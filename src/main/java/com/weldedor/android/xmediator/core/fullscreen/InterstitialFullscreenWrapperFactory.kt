/*
 * Builds the interstitial wrapper for a placement, pairing the shared event notifier with a new
 * Interstitial for that placement.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.Interstitial
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.fullscreen.interstitial.InterstitialWrapper

internal class InterstitialFullscreenWrapperFactory(private val eventNotifier: FullscreenEventNotifier<InterstitialAds.Listener>) : FullscreenWrapperFactory<Interstitial> {
    /**
     * Runs on every load of an AutoLoadingFullscreen, so each reload gets a new Interstitial
     * instance.
     */
    override fun create(placementId: String, autoLoadingFullscreenListener: AutoLoadingFullscreenListener): FullscreenWrapper<Interstitial> =
        InterstitialWrapper(placementId, autoLoadingFullscreenListener, eventNotifier, Interstitial.create(placementId))
}
