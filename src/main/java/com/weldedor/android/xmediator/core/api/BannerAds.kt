/*
 * Keeps one BannerWrapper per placement id in a concurrent map and forwards each call to it by id.
 * create builds the wrapper through the factory and loads it at once. Every later call (getView,
 * isReady, setAdSpace, load) looks the wrapper up, and does nothing or returns null or false when
 * the placement was never created. Listeners are kept by the event notifier, not by this class.
 */
package com.weldedor.android.xmediator.core.api

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * The banners of the app, one per placement: create starts it loading (and refreshing), getView
 * gives the view to put on screen. Events reach every added Listener on the main thread.
 */
class BannerAds internal constructor(
    private val eventNotifier: BannerEventNotifier,
    private val wrapperFactory: BannerWrapperFactory,
) {
    /**
     * Every callback has an empty default body, so an implementation overrides only the events it
     * needs.
     */
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult) {}
        fun onClicked(placementId: String) {}
        fun onImpression(placementId: String, impressionData: ImpressionData) {}
    }

    /**
     * Keyed by placement id, and only create adds entries, so each id maps to at most one wrapper.
     */
    private val banners = ConcurrentHashMap<String, BannerWrapper>()

    fun addListener(listener: Listener) {
        eventNotifier.addListener(listener)
    }

    fun removeListener(listener: Listener) {
        eventNotifier.removeListener(listener)
    }

    /** Creates the placement's banner and loads it; a placement created before is left as it is. */
    fun create(placementId: String, size: Banner.Size) {
        XMediatorLogger.info(Category.Banner) { "Called #create($placementId, $size)" }
        // A second create for the same id returns here, so the size given first stays and no
        // second load starts.
        if (banners.containsKey(placementId)) return
        banners[placementId] = wrapperFactory.create(placementId, size).also { it.load() }
    }

    /**
     * Null when the placement was never created; otherwise whatever view the wrapper currently
     * holds.
     */
    fun getView(placementId: String): View? = banners[placementId]?.view

    /**
     * A placement that was never created reads as not ready.
     */
    fun isReady(placementId: String): Boolean = banners[placementId]?.isReady ?: false

    fun setAdSpace(placementId: String, adSpace: String?) {
        banners[placementId]?.adSpace = adSpace
    }

    fun load(placementId: String) {
        // Reloads only an existing wrapper; calling load before create for that id does nothing.
        banners[placementId]?.load()
    }
}
