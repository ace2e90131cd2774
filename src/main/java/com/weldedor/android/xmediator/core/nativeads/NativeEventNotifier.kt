/*
 * Sends each native ad event to a set of registered listeners, and implements the same listener
 * interface so wrappers can use it as a single sink. Every call, including adding and removing
 * listeners, is queued as a coroutine on the main context and returns at once, so listeners
 * receive events after the caller has moved on. All set access stays on that one context, which is
 * why the plain set needs no lock when the context is single-threaded, as the default is.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.NativeAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Forwards native ad events to the registered listeners on the main context.
 */
internal class NativeEventNotifier(
    mainContext: CoroutineContext = Dispatchers.Main,
) : NativeAds.Listener {

    /**
     * The SupervisorJob keeps the scope usable after one queued block throws.
     */
    private val scope = CoroutineScope(mainContext + SupervisorJob())
    /**
     * The set keeps insertion order, and adding the same listener twice leaves a single entry.
     */
    private val listeners = mutableSetOf<NativeAds.Listener>()

    fun addListener(listener: NativeAds.Listener) =
        runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: NativeAds.Listener) =
        runOnMainThread { listeners.remove(listener) }

    override fun onLoaded(placementId: String, loadResult: LoadResult) =
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }

    override fun onShowed(placementId: String) =
        runOnMainThread { listeners.forEach { it.onShowed(placementId) } }

    override fun onClicked(placementId: String) =
        runOnMainThread { listeners.forEach { it.onClicked(placementId) } }

    override fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }

    override fun onFailedToShow(placementId: String, showError: ShowError) =
        runOnMainThread { listeners.forEach { it.onFailedToShow(placementId, showError) } }

    private fun runOnMainThread(function: () -> Unit) {
        scope.launch { function() }
    }
}
