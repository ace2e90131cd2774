/*
 * Extended by the Interstitial and Rewarded listeners; Native.Listener declares the same show
 * callbacks itself without extending it.
 */
package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError

/** Told what happens to an ad once show was called. */
interface ShowListener {
    fun onShowed()
    fun onFailedToShow(showError: ShowError)
    fun onDismissed()
    fun onClicked()
    fun onImpression(impressionData: ImpressionData)
}
