/*
 * Turns one ShowResult into the matching AdapterShowListener callback, one call per result.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

object ShowListenerDispatcher {
    fun dispatchShowResult(
        listener: AdapterShowListener,
        showResult: ShowResult,
    ) {
        when (showResult) {
            is ShowResult.Shown -> {
                val impressionInfo = showResult.impressionInfo
                // Shown results with impression info use the overload that passes it; without it,
                // the no-argument callback is called.
                if (impressionInfo != null) {
                    listener.onNetworkImpression(impressionInfo)
                } else {
                    listener.onNetworkImpression()
                }
            }

            is ShowResult.FailedToShow -> listener.onFailedToShow(showResult.adapterShowError)
            // The remaining cases carry no data and map one-to-one onto listener methods.
            ShowResult.Dismissed -> listener.onDismissed()
            ShowResult.Showed -> listener.onShowed()
            ShowResult.Clicked -> listener.onClicked()
        }
    }
}
