/*
 * Adapts a MaxBanner to the mediation banner, ad-space and expiration interfaces. Listener
 * properties read and write straight through to the banner. load hands the banner a LoaderCallback
 * wrapping this adapter, and updateAdSpace pushes a new placement to the banner and its ad view.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Adapter that forwards every member to the wrapped MaxBanner; listener properties read and
 * write the banner's own fields, so there is no separate copy to keep in sync.
 */
internal class AppLovinBannerAdapter(internal val banner: MaxBanner) : BannerAdapter, AdSpaceUpdatable, Expirable {

    /**
     * These two values are read once, at construction. Later changes to banner.view or
     * banner.networkImpressionAware do not show here, and assigning either one only changes this
     * adapter's copy.
     */
    override var view: View? = banner.view
    override var networkImpressionAware: Boolean = banner.networkImpressionAware

    override fun destroy() = banner.destroy()

    override var expirationListener: AdapterExpirationListener?
        get() = banner.expirationHandler.listener
        set(value) {
            // Setting goes through setDelegate, while the getter reads the handler's listener
            // field directly.
            banner.expirationHandler.setDelegate(value)
        }

    override var loadListener: LoadableListener?
        get() = banner.loadListener
        set(value) {
            banner.loadListener = value
        }

    override var showListener: AdapterShowListener?
        get() = banner.showListener
        set(value) {
            banner.showListener = value
        }

    override fun load() = banner.prepareAndLoad(LoaderCallback(this))

    override fun updateAdSpace(adSpace: String?) {
        XMediatorLogger.info(banner.category) { "New Ad Space $adSpace has been propagated" }
        banner.placement = adSpace
        // When adView is still null, only the banner's placement changes.
        banner.adView?.placement = adSpace
    }
}
