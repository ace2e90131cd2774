/*
 * Interstitial.Listener and Rewarded.Listener extend it, and their setListener hands it to the
 * controller as loadListener.
 */
package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult

/** Told how a load ended; a failure carries the waterfall result when one was run. */
interface LoadListener {
    fun onLoaded(loadResult: LoadResult)
    fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)
}
