/*
 * A public facade over a FullscreenAds for app-open ads and a FullscreenEventNotifier for
 * listeners. Every call is logged under the AppOpen category and then handed to FullscreenAds.
 * Show results come back as an Either and go through report, which logs failures and tells
 * listeners only when a placement was named.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * The app-open ads of the app: load asks for a placement and keeps it loaded (a used or expired ad is
 * replaced), show picks a ready one. Events reach every added Listener on the main thread.
 */
class AppOpenAds internal constructor(
    private val eventNotifier: FullscreenEventNotifier<Listener>,
    private val fullscreenAds: FullscreenAds<AppOpen>,
) {
    /**
     * Adds no methods of its own; it gives app-open listeners their own type.
     */
    interface Listener : FullscreenListener

    fun addListener(listener: Listener) {
        eventNotifier.addListener(listener)
    }

    fun removeListener(listener: Listener) {
        eventNotifier.removeListener(listener)
    }

    /** Starts loading the placement; a placement already asked for is left as it is. */
    fun load(placementId: String) {
        XMediatorLogger.info(Category.AppOpen) { "Called #load($placementId)" }
        // load returns false when the placement was already requested; that case is only logged
        // and nothing else happens.
        if (!fullscreenAds.load(placementId)) {
            XMediatorLogger.debug(Category.AppOpen) { "$placementId already requested" }
        }
    }

    /** True when any placement has an ad ready to show. */
    fun isReady(): Boolean = fullscreenAds.isReady()

    fun isReady(placementId: String): Boolean = fullscreenAds.isReady(placementId)

    /** True when showing in this ad space would be blocked by a capping rule. */
    fun isCapped(adSpace: String): Boolean = fullscreenAds.isCapped(AdType.APP_OPEN, adSpace)

    /** Shows the ready ad with the highest ecpm among all placements. */
    @JvmOverloads
    fun show(activity: Activity, adSpace: String? = null) {
        XMediatorLogger.info(Category.AppOpen) { "Called #show(adSpace: $adSpace)" }
        // Passes a null placement, so a failure here is logged but no listener hears
        // onFailedToShow.
        report(null, fullscreenAds.show(activity, adSpace))
    }

    /** Shows the ad of this placement. */
    @JvmOverloads
    fun show(placementId: String, activity: Activity, adSpace: String? = null) {
        XMediatorLogger.info(Category.AppOpen) { "Called #show($placementId, adSpace: $adSpace)" }
        report(placementId, fullscreenAds.show(placementId, activity, adSpace))
    }

    private fun report(placementId: String?, result: Either<ShowError, Unit>) {
        // A successful Either carries Unit and needs no handling; only the error side is handled.
        if (result is Either.Error) {
            XMediatorLogger.warning(Category.AppOpen) { "Show failed: ${result.error.message}" }
            // Listeners are told only when there is a placement id to report the failure against.
            if (placementId != null) eventNotifier.onFailedToShow(placementId, result.error)
        }
    }
}
