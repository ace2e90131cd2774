/*
 * Fans fullscreen ad events out to a set of registered listeners. Every change to the set and
 * every broadcast is passed to the executor. The default executor is the main thread's handler, so
 * with it registration and delivery run in posting order on that thread.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.FullscreenListener
import java.util.concurrent.Executor

internal class FullscreenEventNotifier<T : FullscreenListener>(private val executor: Executor = MainThreadExecutor()) {
    /**
     * Read-only view of the live set, used by extension notifiers; reading it from another thread
     * bypasses the executor.
     */
    internal val listeners: Set<T>
        get() = listenerSet

    private val listenerSet = mutableSetOf<T>()

    fun addListener(listener: T) = runOnMainThread { listenerSet.add(listener) }
    fun removeListener(listener: T) = runOnMainThread { listenerSet.remove(listener) }

    fun onLoaded(placementId: String, loadResult: LoadResult) = runOnMainThread { listenerSet.forEach { it.onLoaded(placementId, loadResult) } }

    fun onFailedToShow(placementId: String, showError: ShowError) = runOnMainThread { listenerSet.forEach { it.onFailedToShow(placementId, showError) } }

    fun onImpression(placementId: String, impressionData: ImpressionData) = runOnMainThread { listenerSet.forEach { it.onImpression(placementId, impressionData) } }

    fun onShowed(placementId: String) = runOnMainThread { listenerSet.forEach { it.onShowed(placementId) } }

    fun onDismissed(placementId: String) = runOnMainThread { listenerSet.forEach { it.onDismissed(placementId) } }

    fun onClicked(placementId: String) = runOnMainThread { listenerSet.forEach { it.onClicked(placementId) } }

    /**
     * With the default executor the task is posted, not run inline, so listeners are invoked after
     * the call returns even on the main thread.
     */
    internal fun runOnMainThread(task: () -> Unit) = executor.execute { task() }
}
