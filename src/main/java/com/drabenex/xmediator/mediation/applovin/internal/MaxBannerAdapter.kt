/*
 * Exposes a MaxBanner that BannerAdLoader has already loaded, taken from BannerParams, through the
 * BannerAdapter interface. Listener properties forward to the MaxBanner, and destroy destroys it.
 * load sends no new request; it reports the stored loaded ad right away.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

internal class MaxBannerAdapter(
    params: BannerParams,
) : BannerAdapter {

    private val adHolder: BannerAdLoader = params.banner

    /**
     * Both values are copied once at construction, so later changes on the MaxBanner, such as
     * destroy setting its view to null, are not seen here.
     */
    override var view: View? = adHolder.maxBanner.view
    override var networkImpressionAware: Boolean = adHolder.maxBanner.networkImpressionAware

    override fun destroy() {
        adHolder.maxBanner.destroy()
    }

    override var loadListener: LoadableListener?
        get() = adHolder.maxBanner.loadListener
        set(value) {
            adHolder.maxBanner.loadListener = value
        }
    override var showListener: AdapterShowListener?
        get() = adHolder.maxBanner.showListener
        set(value) {
            adHolder.maxBanner.showListener = value
        }

    override fun load() {
        // Calls onLoaded synchronously with the stored ad. Nothing is reported if loadListener is
        // null.
        loadListener?.onLoaded(adHolder.loadedAd.toAdapterLoadInfo())
    }
}
