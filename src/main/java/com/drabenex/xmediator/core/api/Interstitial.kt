/*
 * Interstitial is a thin public layer over a FullscreenAdController: every method passes straight
 * to the controller, which owns loading, showing, capping, expiry and destruction. create is the
 * only way to get an instance, and it builds the controller through XMediatorComponents for the
 * interstitial ad type and fullscreen format. setListener hands one object to the controller as
 * both its load and its show listener. Nothing here checks state, so calls reach the controller in
 * the order they are made.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.AdFormat
import com.weldedor.android.xmediator.core.internal.FullscreenAdController
import com.weldedor.android.xmediator.core.internal.XMediatorComponents

/**
 * An interstitial ad of one placement. Each instance loads and shows once; create a new one for the
 * next ad.
 */
class Interstitial internal constructor(private val dispatcher: FullscreenAdController) {

    interface Listener : LoadListener, ShowListener {}

    fun setListener(listener: Listener?) {
        // One object serves both roles, and passing null clears both slots.
        dispatcher.loadListener = listener
        dispatcher.showListener = listener
    }

    fun setExpirationListener(listener: ExpirationListener?) {
        dispatcher.expirationListener = listener
    }

    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) = dispatcher.load(customProperties)

    /** True once loaded, not yet used and not capped. */
    fun isReady(): Boolean = dispatcher.canShow()

    fun isCapped(adSpace: String): Boolean = dispatcher.isAdSpaceCapped(adSpace)

    /**
     * Without an ad space, the controller receives null.
     */
    fun show(activity: Activity) = dispatcher.show(activity, null)

    fun show(activity: Activity, adSpace: String) = dispatcher.show(activity, adSpace)

    fun destroy() = dispatcher.destroy()

    companion object {
        @JvmStatic
        fun create(placementId: String): Interstitial =
            Interstitial(XMediatorComponents.createFullscreenAd(AdType.INTERSTITIAL, AdFormat.FullscreenType.Interstitial, placementId))
    }
}
