/*
 * Passes banner events on to a set of registered listeners, running every event and every add or
 * remove as a coroutine on mainContext so the set is touched only there. Wrappers call the
 * Listener methods with a placement id, and registered listeners get each event in the set's
 * insertion order.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BannerEventNotifier(
    private val mainContext: CoroutineContext = Dispatchers.Main
) : BannerAds.Listener {

    /**
     * Because this is a set, adding the same listener twice has no effect.
     */
    private val _listeners = mutableSetOf<BannerAds.Listener>()

    /**
     * The listener is registered when the launched block runs, not when this call returns.
     */
    fun addListener(listener: BannerAds.Listener) = runOnMainThread {
        _listeners.add(listener)
    }

    internal val listeners: Set<BannerAds.Listener> get() = _listeners

    override fun onClicked(placementId: String) = runOnMainThread {
        _listeners.forEach { it.onClicked(placementId) }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) = runOnMainThread {
        _listeners.forEach { it.onImpression(placementId, impressionData) }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) = runOnMainThread {
        _listeners.forEach { it.onLoaded(placementId, loadResult) }
    }

    fun removeListener(listener: BannerAds.Listener) = runOnMainThread {
        _listeners.remove(listener)
    }

    private fun runOnMainThread(block: () -> Unit) {
        CoroutineScope(mainContext + SupervisorJob()).launch { block() }
    }
}
