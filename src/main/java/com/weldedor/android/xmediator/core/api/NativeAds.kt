/*
 * Keeps one native ad wrapper per placement id in a concurrent map, creating and loading it on the
 * first load or show for that placement. Later calls for the same id reuse that wrapper without
 * loading again. Listener registration goes straight to the event notifier, which is shared by
 * every placement, so a listener hears events for all of them and tells them apart by placementId.
 */
package com.weldedor.android.xmediator.core.api

import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import java.util.concurrent.ConcurrentHashMap

/** Logging category for native ads. */
internal val Category.Companion.NativeAds: Category
    get() = Category("SI-NATIVE")

/**
 * The native ads of the app, one per placement: load keeps the placement loaded, show puts its
 * ad into a container with the app's layout (waiting for the load when needed). Events reach
 * every added Listener on the main thread.
 */
class NativeAds internal constructor(
    private val eventNotifier: NativeEventNotifier,
    private val wrapperFactory: NativeWrapperFactory,
) {
    // Every callback has an empty default body, so an implementation overrides only the events it
    // needs.
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult) {}
        fun onShowed(placementId: String) {}
        fun onClicked(placementId: String) {}
        fun onImpression(placementId: String, impressionData: ImpressionData) {}
        fun onFailedToShow(placementId: String, showError: ShowError) {}
    }

    // Keyed by placement id; entries are only added, never removed, so a placement keeps its
    // wrapper for the life of this object.
    private val natives = ConcurrentHashMap<String, NativeWrapper>()

    fun addListener(listener: Listener) {
        eventNotifier.addListener(listener)
    }

    fun removeListener(listener: Listener) {
        eventNotifier.removeListener(listener)
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.NativeAds) { "Called #load($placementId)" }
        wrapper(placementId)
    }

    // Never creates a wrapper: an id that was never loaded or shown reports false.
    fun isReady(placementId: String): Boolean = natives[placementId]?.isReady() ?: false

    // @JvmOverloads gives Java callers an overload without adSpace, which then passes null.
    @JvmOverloads
    fun show(container: FrameLayout, placementId: String, configuration: NativeRenderConfiguration, adSpace: String? = null) {
        XMediatorLogger.info(Category.NativeAds) { "Called #show($placementId, adSpace: $adSpace)" }
        // When the placement has no wrapper yet, wrapper() creates it and starts its load before
        // show is called on it.
        wrapper(placementId).show(container, configuration, adSpace)
    }

    // On the first call for an id, the factory builds the wrapper and load() starts at once; once
    // stored, later calls return it and skip the load.
    private fun wrapper(placementId: String): NativeWrapper =
        natives.getOrPut(placementId) { wrapperFactory.create(placementId).also { it.load() } }
}
