/*
 * Callbacks a fullscreen wrapper sends back to its AutoLoadingFullscreen, which uses them to
 * decide whether and when to reload.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

internal interface AutoLoadingFullscreenListener {
    fun onLoaded(loadResult: LoadResult)
    fun onFailedToLoad()
    fun onDismissed()
    fun onFailedToShow(showError: ShowError)
    fun onExpired()
}
