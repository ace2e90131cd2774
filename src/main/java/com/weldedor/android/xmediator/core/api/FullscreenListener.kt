/*
 * Declares the fullscreen ad callbacks with empty default bodies, so an implementation overrides
 * only the events it needs. InterstitialAds and RewardedAds each extend it with a Listener type of
 * their own.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Events of the fullscreen placements an app has asked for, each tagged with its placement id.
 */
interface FullscreenListener {
    fun onLoaded(placementId: String, loadResult: LoadResult) {}
    fun onFailedToShow(placementId: String, showError: ShowError) {}
    fun onShowed(placementId: String) {}
    fun onDismissed(placementId: String) {}
    fun onClicked(placementId: String) {}
    fun onImpression(placementId: String, impressionData: ImpressionData) {}
}
